/*
 * Describes one free training for reading only. DataBean holds its name, description, repeat
 * count, image URL and extra text, plus an ordered list of ItemsBean entries, and each entry has
 * its own code, name, image, description and extra. Callers go from getData to getItems and then
 * into each entry, and every getter returns the stored reference, so the list from getItems is the
 * same object the bean holds.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class FreeTrainingDetailResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String name;
        /**
         * An int, so a value that was never assigned reads as 0, not null.
         */
        private int repeatNumber;
        private String extra;
        private String imageUrl;
        /**
         * Nothing in this class assigns the list, so it may be null; check it before iterating.
         */
        private List<ItemsBean> items;

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public int getRepeatNumber() {
            return repeatNumber;
        }

        public String getExtra() {
            return extra;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String code;
            private String description;
            private String extra;
            private String image;
            private String name;

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }

            public String getExtra() {
                return extra;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
