package com.sw.basiclib;

public final class R {

    public final static class drawable {
        public static final int loading = 2131165384;
        public static final int rect_black_corners = 2131165439;
        public static final int rotate_loading = 2131165440;

        private drawable() {
        }
    }

    public final static class color {
        public static final int black = 2131034150;
        public static final int black_010101 = 2131034152;

        private color() {
        }
    }

    public final static class style {
        public static final int DialogStyle = 2131755245;

        private style() {
        }
    }

    public final static class xml {
        public static final int gdt_file_path = 2131886081;
        public static final int pangle_file_paths = 2131886084;

        private xml() {
        }
    }

    public final static class layout {
        public static final int dialog_loading = 2131427430;

        private layout() {
        }
    }

    private R() {

    }
}
