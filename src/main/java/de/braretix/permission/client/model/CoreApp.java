/*
 * Lists the core apps, converts each to and from a lowercase short id, and builds the per-tenant
 * app id string that Role wraps into app roles.
 */
package de.braretix.permission.client.model;

import com.google.common.base.Enums;

import java.util.Locale;
import java.util.UUID;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public enum CoreApp {
  CONNECT,
  CHAT,
  DRIVE,
  TASKS,
  PEOPLE,
  NEWS,
  WIKI,
  ADMIN;

  /**
   * Returns null for unknown ids. Case is folded with Locale.ENGLISH so the lookup does not depend
   * on the default locale.
   */
  public static @Nullable CoreApp fromShortId(String shortId) {
    return Enums.getIfPresent(CoreApp.class, shortId.toUpperCase(Locale.ENGLISH)).orNull();
  }

  public @NonNull String asShortId() {
    return name().toLowerCase(Locale.ENGLISH);
  }

  public String toAppId(UUID tenantId) {
    return "APP," + name().toLowerCase(Locale.ENGLISH) + "_" + tenantId;
  }
}
