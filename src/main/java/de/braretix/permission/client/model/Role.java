/*
 * Wraps a role name string and builds it in a few fixed forms: bare static names; item roles that
 * join an access type and a target id with '@'; and profile, user group and tenant roles, whose id
 * follows a comma-ended prefix. App roles reuse CoreApp.toAppId, so an app write role reads like
 * "WRITE@APP,chat_<tenant uuid>". The is* checks classify a role only by the text of its name, and
 * the getters parse the id back out of a prefixed name. Equality and hashing depend only on the
 * name, so two separately created roles with the same name are equal.
 */
package de.braretix.permission.client.model;

import com.google.common.base.Objects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.jspecify.annotations.Nullable;

public final class Role {

  public static final char ITEM_ROLE_SEPARATOR = '@';
  public static final String USER_GROUP_PREFIX = "USER_GROUP,";
  public static final String PROFILE_PREFIX = "PROFILE,";
  public static final String TENANT_PREFIX = "TENANT,";
  // Item roles
  // ----------
  public static final String CHAT_CREATE_ONE_TO_ONE = "CHAT_CREATE_ONE_TO_ONE";
  public static final String CHAT_CREATE_MANY_TO_MANY = "CHAT_CREATE_MANY_TO_MANY";
  public static final String NO_INTERACT = "NO_INTERACT";
  public static final String USE_ALL_TENANT_USERS_GROUP = "USE_ALL_TENANT_USERS_GROUP";
  public static final String READ = "READ";
  public static final String WRITE = "WRITE";
  public static final String MANAGE = "MANAGE";
  public static final String EXPORT = "EXPORT";
  public static final String READER = "READER";
  public static final String WRITER = "WRITER";
  public static final String MANAGER = "MANAGER";
  public static final String EXPORTER = "EXPORTER";
  // Static Roles
  // ------------
  public static final Role ALL = create("ALL");
  public static final Role LOGGED_IN = create("LOGGED_IN");
  public static final Role SUPERADMIN = create("SUPERADMIN");
  /**
   * The full role text; every classification, getter and equality check reads only this string.
   */
  private final String _roleName;

  private Role(String roleName) {
    _roleName = roleName;
  }

  public static Role create(String roleName) {
    return new Role(roleName);
  }

  public static Role staticRole(String roleName) {
    return create(roleName);
  }

  /**
   * Nothing is validated: the parts are concatenated as given, so itemRole(READ, "abc") yields
   * "READ@abc".
   */
  public static Role itemRole(String accessType, String uuid) {
    return create(accessType + ITEM_ROLE_SEPARATOR + uuid);
  }

  /**
   * Access right for accessing an object
   */
  public static Role read(String uuid) {
    return itemRole(READ, uuid);
  }

  /**
   * Access right for modifying an object
   */
  public static Role write(String uuid) {
    return Role.itemRole(WRITE, uuid);
  }

  /**
   * Access right for exporting items
   */
  public static Role export(String uuid) {
    return Role.itemRole(EXPORT, uuid);
  }

  /**
   * Access right for modifying an app
   */
  public static Role writeApp(CoreApp app, UUID tenantId) {
    return Role.write(app.toAppId(tenantId));
  }

  public static Role noInteract(String uuid) {
    return Role.itemRole(NO_INTERACT, uuid);
  }

  public static Role reader(String uuid) {
    return Role.itemRole(READER, uuid);
  }

  public static Role useAllTenantUsersGroup(String uuid) {
    return Role.itemRole(USE_ALL_TENANT_USERS_GROUP, uuid);
  }

  public static Role writer(String uuid) {
    return Role.itemRole(WRITER, uuid);
  }

  public static Role manager(String uuid) {
    return Role.itemRole(MANAGER, uuid);
  }

  public static Role exporter(String uuid) {
    return Role.itemRole(EXPORTER, uuid);
  }

  /**
   * Access right for exporting app
   */
  public static Role exportApp(CoreApp app, UUID tenantId) {
    return Role.export(app.toAppId(tenantId));
  }

  /**
   * Manage right for an object
   */
  public static Role manage(String uuid) {
    return Role.itemRole(MANAGE, uuid);
  }

  /**
   * The unique profile Role for id
   */
  public static Role profileRole(long id) {
    return create(PROFILE_PREFIX + id);
  }

  public static Role userGroupRole(UUID id) {
    return create(USER_GROUP_PREFIX + id);
  }

  public static Role tenantRole(UUID id) {
    return create(TENANT_PREFIX + id);
  }

  /**
   * The unique app Role for id
   */
  public static Role appRole(CoreApp app, UUID tenantId) {
    return create(app.toAppId(tenantId));
  }

  public static Role appRead(CoreApp app, UUID tenantId) {
    return Role.read(app.toAppId(tenantId));
  }

  /**
   * Read right on the tenant with the given id
   */
  public static Role tenantRead(UUID id) {
    // Nests a tenant role inside a read item role, giving "READ@TENANT,<uuid>". For this role
    // isItemRole is true and isTenantRole is false, because the name starts with READ.
    return Role.read(Role.tenantRole(id).asString());
  }

  public static Role notLoggedIn() {
    return ALL;
  }

  public static Predicate<Role> hasRoleName(String roleName) {
    // Matches names that begin with the given text plus a comma, so "PROFILE" matches
    // "PROFILE,42". A bare name with no comma, such as "ALL", never matches itself.
    return r -> r._roleName.startsWith(roleName + ",");
  }

  public String asString() {
    return _roleName;
  }

  @Override
  public String toString() {
    return _roleName;
  }

  public boolean isStaticRole() {
    // A name with no '@' and none of the three prefixes counts as static, including any arbitrary
    // text passed to create.
    return !isItemRole() && !isProfileRole() && !isUserGroupRole() && !isTenantRole();
  }

  /** Every role that is not an item role is a search role */
  public boolean isSearchRole() {
    return !isItemRole();
  }

  public boolean isItemRole() {
    // True whenever '@' appears anywhere in the name, whatever the name starts with.
    return _roleName.indexOf(ITEM_ROLE_SEPARATOR) > -1;
  }

  public boolean isProfileRole() {
    return _roleName.startsWith(PROFILE_PREFIX);
  }

  public Optional<Long> getProfileId() {
    if (isProfileRole()) {
      // For "PROFILE,42" (from profileRole(42)) this parses back to 42. Long.valueOf throws
      // NumberFormatException if the suffix is not a decimal long.
      return Optional.of(
          Long.valueOf(_roleName.substring(PROFILE_PREFIX.length())));
    } else {
      return Optional.empty();
    }
  }

  public boolean isUserGroupRole() {
    return _roleName.startsWith(USER_GROUP_PREFIX);
  }

  public boolean isTenantRole() {
    return _roleName.startsWith(TENANT_PREFIX);
  }

  public boolean isAll() {
    // Compares by name, so any role created from "ALL" counts, not only this constant.
    return ALL.equals(this);
  }

  public boolean isLoggedIn() {
    return LOGGED_IN.equals(this);
  }

  public Optional<UUID> getUserGroupId() {
    if (isUserGroupRole()) {
      // UUID.fromString throws IllegalArgumentException if the suffix is not a UUID; getTenantId
      // behaves the same way.
      return Optional.of(UUID.fromString(_roleName.substring(USER_GROUP_PREFIX.length())));
    } else {
      return Optional.empty();
    }
  }

  public Optional<UUID> getTenantId() {
    if (isTenantRole()) {
      return Optional.of(UUID.fromString(_roleName.substring(TENANT_PREFIX.length())));
    } else {
      return Optional.empty();
    }
  }

  @Override
  @SuppressFBWarnings(justification="False positive")
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires exactly the same class. Since Role is final, this acts like an instanceof check
    // that also rejects null.
    return obj != null
        && getClass().equals(obj.getClass())
        && Objects.equal(_roleName, ((Role) obj)._roleName);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(_roleName);
  }
}
