package androidx.drawerlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int drawerLayoutStyle = 2130968808;
        public static int elevation = 2130968815;

        private attr() {
        }
    }

    public static final class dimen {
        public static int def_drawer_elevation = 2131165335;

        private dimen() {
        }
    }

    public static final class styleable {
        public static int DrawerLayout_elevation = 0;
        public static int[] DrawerLayout = {2130968815};

        private styleable() {
        }
    }
}
