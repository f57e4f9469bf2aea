/*
 * Tests Role as a value defined by its string. Factories must build names such as "READ@doc-1",
 * "PROFILE,7" and "TENANT,<uuid>". The is-checks must read the kind from the name's shape, and the
 * id readers must parse the id back out. hasRoleName must act as a stream filter, and equality
 * must depend on the name alone.
 */
package de.braretix.permission.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class RoleTest {

  /**
   * A fixed UUID keeps the expected strings the same on every run.
   */
  private static final UUID TENANT = UUID.fromString("0b4c8a6e-2f1d-4e3a-9c7b-5d6e7f809a1b");

  @Test
  void staticRolesAreTheirNames() {
    assertEquals("ALL", Role.ALL.asString());
    assertEquals("LOGGED_IN", Role.LOGGED_IN.toString());
    assertEquals("SUPERADMIN", Role.SUPERADMIN.asString());
    assertEquals("GUEST", Role.staticRole("GUEST").asString());
    // notLoggedIn must return the very same ALL instance, not just an equal one.
    assertSame(Role.ALL, Role.notLoggedIn());
  }

  @Test
  void itemRoleFactoriesUseTheirAccessType() {
    assertEquals("type@id", Role.itemRole("type", "id").asString());
    // Paired by index with the types list below, so a new factory needs its constant at the same
    // position in both lists.
    List<Function<String, Role>> factories = List.of(Role::read, Role::write, Role::export,
        Role::manage, Role::noInteract, Role::reader, Role::writer, Role::manager, Role::exporter,
        Role::useAllTenantUsersGroup);
    List<String> types = List.of(Role.READ, Role.WRITE, Role.EXPORT, Role.MANAGE,
        Role.NO_INTERACT, Role.READER, Role.WRITER, Role.MANAGER, Role.EXPORTER,
        Role.USE_ALL_TENANT_USERS_GROUP);
    for (int i = 0; i < factories.size(); i++) {
      assertEquals(types.get(i) + "@doc-1", factories.get(i).apply("doc-1").asString());
    }
  }

  @Test
  void appRolesNameTheAppForTheTenant() {
    // Same app id form that CoreAppTest checks for toAppId.
    String appId = "APP,drive_" + TENANT;
    assertEquals(appId, Role.appRole(CoreApp.DRIVE, TENANT).asString());
    assertEquals("READ@" + appId, Role.appRead(CoreApp.DRIVE, TENANT).asString());
    assertEquals("WRITE@" + appId, Role.writeApp(CoreApp.DRIVE, TENANT).asString());
    assertEquals("EXPORT@" + appId, Role.exportApp(CoreApp.DRIVE, TENANT).asString());
  }

  @Test
  void profileUserGroupAndTenantRolesUseTheirPrefixes() {
    assertEquals("PROFILE,7", Role.profileRole(7).asString());
    assertEquals("USER_GROUP," + TENANT, Role.userGroupRole(TENANT).asString());
    assertEquals("TENANT," + TENANT, Role.tenantRole(TENANT).asString());
    assertEquals("READ@TENANT," + TENANT, Role.tenantRead(TENANT).asString());
  }

  @Test
  void kindsAreReadFromTheNamesShape() {
    assertTrue(Role.read("x").isItemRole());
    assertFalse(Role.read("x").isSearchRole());
    assertTrue(Role.SUPERADMIN.isStaticRole());
    // SUPERADMIN counts as both static and search role, while a READ item role is not a search
    // role.
    assertTrue(Role.SUPERADMIN.isSearchRole());
    assertTrue(Role.profileRole(7).isProfileRole());
    assertTrue(Role.userGroupRole(TENANT).isUserGroupRole());
    assertTrue(Role.tenantRole(TENANT).isTenantRole());
    // A tenant role such as "TENANT,<uuid>" must not count as static.
    assertFalse(Role.tenantRole(TENANT).isStaticRole());
    assertTrue(Role.create("ALL").isAll());
    assertFalse(Role.LOGGED_IN.isAll());
    assertTrue(Role.LOGGED_IN.isLoggedIn());
    assertFalse(Role.ALL.isLoggedIn());
  }

  @Test
  void namesThatMixShapesKeepEveryKindTheyMatch() {
    // The kind checks are independent: "READ@TENANT,<uuid>" counts as an item role but not as a
    // tenant role, and "APP,chat_<uuid>" still counts as static.
    Role tenantRead = Role.tenantRead(TENANT);
    assertTrue(tenantRead.isItemRole());
    assertFalse(tenantRead.isTenantRole());
    assertTrue(Role.appRole(CoreApp.CHAT, TENANT).isStaticRole());
    // "PROFILE,1@x" matches both the item and profile shapes, and neither makes it static.
    Role mixed = Role.create("PROFILE,1@x");
    assertTrue(mixed.isItemRole());
    assertTrue(mixed.isProfileRole());
    assertFalse(mixed.isStaticRole());
  }

  @Test
  void idReadersGiveTheIdOfTheirOwnKind() {
    assertEquals(Optional.of(7L), Role.profileRole(7).getProfileId());
    assertEquals(Optional.of(TENANT), Role.userGroupRole(TENANT).getUserGroupId());
    assertEquals(Optional.of(TENANT), Role.tenantRole(TENANT).getTenantId());
  }

  @Test
  void idReadersAreEmptyForOtherKindsAndThrowOnMalformedIds() {
    Role tenantRole = Role.tenantRole(TENANT);
    assertEquals(Optional.empty(), tenantRole.getProfileId());
    assertEquals(Optional.empty(), tenantRole.getUserGroupId());
    assertEquals(Optional.empty(), Role.profileRole(7).getTenantId());
    // The profile id is parsed as a long, so a non-numeric id gives NumberFormatException; user
    // group and tenant ids are parsed as UUIDs and give IllegalArgumentException.
    assertThrows(NumberFormatException.class, () -> Role.create("PROFILE,abc").getProfileId());
    assertThrows(IllegalArgumentException.class,
        () -> Role.create("USER_GROUP,abc").getUserGroupId());
    assertThrows(IllegalArgumentException.class, () -> Role.create("TENANT,abc").getTenantId());
  }

  @Test
  void hasRoleNameNeedsTheNameAndAComma() {
    // Of four candidates only the app role passes: "APPX,1" has a different name, "APP" lacks the
    // comma, and "READ@APP,x" does not begin with the name.
    Set<String> kept = List.of(Role.appRole(CoreApp.CHAT, TENANT), Role.create("APPX,1"),
            Role.create("APP"), Role.read("APP,x"))
        .stream().filter(Role.hasRoleName("APP")).map(Role::asString)
        .collect(Collectors.toSet());
    assertEquals(Set.of("APP,chat_" + TENANT), kept);
  }

  @Test
  void rolesAreEqualByNameAlone() {
    Role built = Role.read("doc-1");
    Role created = Role.create("READ@doc-1");
    assertEquals(built, created);
    // Equal roles must also give equal hash codes so they behave alike in sets and maps.
    assertEquals(built.hashCode(), created.hashCode());
    assertNotEquals(built, Role.write("doc-1"));
    // A String with the same text is not equal to a Role.
    assertNotEquals(built, "READ@doc-1");
  }
}
