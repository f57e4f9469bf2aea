/*
 * Checks that CoreApp maps each constant to a lowercase short id and back, ignoring case and the
 * default locale, and that toAppId joins the short id with a tenant UUID.
 */
package de.braretix.permission.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class CoreAppTest {

  @Test
  void fromShortIdIgnoresCaseAndGivesNullForUnknownIds() {
    assertEquals(CoreApp.DRIVE, CoreApp.fromShortId("drive"));
    assertEquals(CoreApp.DRIVE, CoreApp.fromShortId("Drive"));
    assertNull(CoreApp.fromShortId("calendar"));
  }

  @Test
  void fromShortIdDoesNotDependOnTheDefaultLocale() {
    Locale saved = Locale.getDefault();
    // Under the Turkish locale, default-locale case mapping turns "i" into a dotted or dotless
    // variant, so "wiki" only matches if the conversion ignores the default locale.
    Locale.setDefault(Locale.forLanguageTag("tr-TR"));
    try {
      assertEquals(CoreApp.WIKI, CoreApp.fromShortId("wiki"));
      assertEquals("wiki", CoreApp.WIKI.asShortId());
    } finally {
      // Restored in finally so later tests in the same JVM never run under the Turkish locale,
      // even when an assertion fails.
      Locale.setDefault(saved);
    }
  }

  @Test
  void asShortIdRoundTripsThroughFromShortId() {
    assertEquals("drive", CoreApp.DRIVE.asShortId());
    // Covers every constant, so a newly added one must round-trip too.
    for (CoreApp app : CoreApp.values()) {
      assertEquals(app, CoreApp.fromShortId(app.asShortId()));
    }
  }

  @Test
  void toAppIdJoinsShortIdAndTenant() {
    UUID tenant = UUID.randomUUID();
    // For example "APP,drive_" followed by the tenant UUID's standard string form.
    assertEquals("APP,drive_" + tenant, CoreApp.DRIVE.toAppId(tenant));
  }
}
