package com.jalrivo.free_designofsteelstructure;

/**
 * Class that provides the permissions for the GCM related services.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Package-scoped permission name, the form GCM requires for C2D_MESSAGE.
         */
        public static final String C2D_MESSAGE = "com.jalrivo.free_designofsteelstructure.permission.C2D_MESSAGE";

    }
}
