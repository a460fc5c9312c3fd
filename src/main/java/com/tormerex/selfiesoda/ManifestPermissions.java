package com.tormerex.selfiesoda;

public final class ManifestPermissions {
  /**
   * Both names are prefixed with the application id com.tormerex.selfiesoda.camera.
   */
  public static final class Permissions {
    public static final String C2D_MESSAGE_PERMISSION = "com.tormerex.selfiesoda.camera.permission.C2D_MESSAGE";
    public static final String PUSH_MESSAGE_PERMISSION = "com.tormerex.selfiesoda.camera.push.permission.MESSAGE";
  }
}
