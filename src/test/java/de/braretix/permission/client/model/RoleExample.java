/*
 * Command-line demo that reads args[0] as the app short id and args[1] as the tenant UUID. It then
 * prints six roles built for that app and tenant. Each further argument is parsed with
 * Role.create, and the demo prints its kind checks and any profile, user group or tenant id it
 * holds.
 */
package de.braretix.permission.client.model;

import java.util.List;
import java.util.UUID;

/**
 * The library's example: give an app's short id, a tenant UUID, then any role names, and it
 * prints what CoreApp and Role make of them.
 */
public final class RoleExample {

  private RoleExample() {}

  public static void main(String[] args) {
    CoreApp app = CoreApp.fromShortId(args[0]);
    // fromShortId gives null for an unknown id, so the demo stops with exit status 1 before app is
    // used.
    if (app == null) {
      System.err.println("Unknown app short id: " + args[0]);
      System.exit(1);
    }
    // A malformed UUID makes UUID.fromString throw IllegalArgumentException, which ends main with
    // that exception.
    UUID tenant = UUID.fromString(args[1]);
    System.out.println("app " + app + ", short id " + app.asShortId() + ", app id "
        + app.toAppId(tenant));
    for (Role role : List.of(Role.appRole(app, tenant), Role.appRead(app, tenant),
        Role.writeApp(app, tenant), Role.exportApp(app, tenant), Role.tenantRole(tenant),
        Role.tenantRead(tenant))) {
      System.out.println("  " + role);
    }
    // Starts at index 2 because the first two arguments are the app and the tenant.
    for (int i = 2; i < args.length; i++) {
      Role role = Role.create(args[i]);
      System.out.println(role + ": item " + role.isItemRole() + ", static " + role.isStaticRole()
          + ", search " + role.isSearchRole() + ", profile " + role.isProfileRole()
          + ", user group " + role.isUserGroupRole() + ", tenant " + role.isTenantRole()
          + ", ALL " + role.isAll() + ", LOGGED_IN " + role.isLoggedIn());
      // Each Optional prints only when present; as RoleTest shows, a malformed id such as
      // "PROFILE,abc" throws here instead.
      role.getProfileId().ifPresent(id -> System.out.println("  profile id " + id));
      role.getUserGroupId().ifPresent(id -> System.out.println("  user group id " + id));
      role.getTenantId().ifPresent(id -> System.out.println("  tenant id " + id));
    }
  }
}
