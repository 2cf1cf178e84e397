package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130968766;
        public static int keylines = 2130968876;
        public static int layout_anchor = 2130968882;
        public static int layout_anchorGravity = 2130968883;
        public static int layout_behavior = 2130968884;
        public static int layout_dodgeInsetEdges = 2130968931;
        public static int layout_insetEdge = 2130968941;
        public static int layout_keyline = 2130968942;
        public static int statusBarBackground = 2130969090;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131361979;
        public static int end = 2131362050;
        public static int left = 2131362109;
        public static int none = 2131362140;
        public static int right = 2131362177;
        public static int start = 2131362220;
        public static int top = 2131362258;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131952014;

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout = {2130968876, 2130969090};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130968882, 2130968883, 2130968884, 2130968931, 2130968941, 2130968942};

        private styleable() {
        }
    }
}
