/*
 * Bundles one GymClassStatisticsBean of four counts, a list of UserCourseBean and a last-expired
 * time string. Each UserCourseBean holds its own counts, dates and a list of UsedClassesBean
 * entries. All three nested types are static, so they can be built on their own. The toString
 * methods chain: printing a GymClassBean prints the statistics, and List.toString calls each
 * course's toString, which in turn prints its used classes.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * Unlike the response types nearby, it does not extend Response.
 */
public class GymClassBean {

    private GymClassStatisticsBean gymClassStatistics;
    private List<UserCourseBean> userCourse;
    /**
     * Held as a raw string; the class neither parses it nor relates it to the per-course validTime
     * values.
     */
    private String lastExpiredTime;

    public GymClassStatisticsBean getGymClassStatistics() {
        return gymClassStatistics;
    }

    public String getLastExpiredTime() {
        return lastExpiredTime;
    }

    public List<UserCourseBean> getUserCourse() {
        return userCourse;
    }

    public void setGymClassStatistics(GymClassStatisticsBean gymClassStatistics) {
        this.gymClassStatistics = gymClassStatistics;
    }

    public void setLastExpiredTime(String lastExpiredTime) {
        this.lastExpiredTime = lastExpiredTime;
    }

    public void setUserCourse(List<UserCourseBean> userCourse) {
        this.userCourse = userCourse;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and objects and lists are printed through
        // their own toString; string concatenation turns a null statistics object or list into the
        // text null.
        return "GymClassBean{" +
                "gymClassStatistics=" + gymClassStatistics +
                ", userCourse=" + userCourse +
                ", lastExpiredTime='" + lastExpiredTime + '\'' +
                '}';
    }

    public static class GymClassStatisticsBean {

        /**
         * Integer wrappers rather than int, so a missing count is null, and assigning one to an
         * int or doing arithmetic on it throws NullPointerException when it is null.
         */
        private Integer total;
        private Integer used;
        /**
         * No relation among total, used, surplus and expired is computed or checked; each holds
         * exactly what was set.
         */
        private Integer surplus;
        private Integer expired;

        public Integer getExpired() {
            return expired;
        }

        public Integer getSurplus() {
            return surplus;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getUsed() {
            return used;
        }

        public void setExpired(Integer expired) {
            this.expired = expired;
        }

        public void setSurplus(Integer surplus) {
            this.surplus = surplus;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setUsed(Integer used) {
            this.used = used;
        }

        @Override
        public String toString() {
            // Prints all four counts without quotes, and null ones appear as null.
            return "GymClassStatisticsBean{" +
                    "total=" + total +
                    ", used=" + used +
                    ", surplus=" + surplus +
                    ", expired=" + expired +
                    '}';
        }
    }

    /**
     * Each entry carries its own count fields and a list of used classes; nothing here derives
     * surplusTimes from serviceTimes and useTimes, so the three can disagree.
     */
    public static class UserCourseBean {

        private String productId;
        private String serviceCode;
        private String serviceName;
        private List<UsedClassesBean> usedClasses;
        private String extra;
        private String createTime;

        /**
         * serviceTimes, useTimes and surplusTimes are nullable Integer values and unbox to
         * NullPointerException in the same way as the statistics counts.
         */
        private Integer serviceTimes;
        private Integer useTimes;
        private Integer surplusTimes;
        /**
         * finished is a nullable Boolean with three states, while expired below is a primitive
         * boolean that reads false when unset. Code that tests finished directly in an if must
         * handle null first.
         */
        private Boolean finished;
        /**
         * validTime and startTime are unparsed strings; expired is a separate stored flag and is
         * never computed from them.
         */
        private String validTime;
        private String startTime;
        private boolean expired;

        public String getCreateTime() {
            return createTime;
        }

        public String getExtra() {
            return extra;
        }

        public Boolean getFinished() {
            return finished;
        }

        public String getProductId() {
            return productId;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public Integer getServiceTimes() {
            return serviceTimes;
        }

        public String getStartTime() {
            return startTime;
        }

        public Integer getSurplusTimes() {
            return surplusTimes;
        }

        public Integer getUseTimes() {
            return useTimes;
        }

        /**
         * Returns the stored list itself, or null when unset.
         */
        public List<UsedClassesBean> getUsedClasses() {
            return usedClasses;
        }

        public String getValidTime() {
            return validTime;
        }

        /**
         * expired is a primitive boolean, so its accessor uses the is prefix, while finished, a
         * Boolean object, is read through getFinished.
         */
        public boolean isExpired() {
            return expired;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFinished(Boolean finished) {
            this.finished = finished;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceTimes(Integer serviceTimes) {
            this.serviceTimes = serviceTimes;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSurplusTimes(Integer surplusTimes) {
            this.surplusTimes = surplusTimes;
        }

        public void setUseTimes(Integer useTimes) {
            this.useTimes = useTimes;
        }

        public void setUsedClasses(List<UsedClassesBean> usedClasses) {
            this.usedClasses = usedClasses;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        @Override
        public String toString() {
            // Prints fields in its own order, not declaration order, and leaves out startTime and
            // expired, so a field added to the class appears here only if added by hand.
            return "UserCourseBean{" +
                    "productId='" + productId + '\'' +
                    ", serviceCode='" + serviceCode + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceTimes=" + serviceTimes +
                    ", useTimes=" + useTimes +
                    ", surplusTimes=" + surplusTimes +
                    ", finished=" + finished +
                    ", validTime='" + validTime + '\'' +
                    ", usedClasses=" + usedClasses +
                    ", extra='" + extra + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }

        /**
         * Every field is a String, including id and consumerCount, so numeric use needs parsing by
         * the caller.
         */
        public static class UsedClassesBean {

            private String id;
            private String coachCode;
            private String coachName;
            private String courseCode;
            private String consumerCount;
            private String courseName;
            private String usedTime;

            public String getCoachCode() {
                return coachCode;
            }

            public String getCoachName() {
                return coachName;
            }

            public String getConsumerCount() {
                return consumerCount;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getId() {
                return id;
            }

            public String getUsedTime() {
                return usedTime;
            }

            public void setCoachCode(String coachCode) {
                this.coachCode = coachCode;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public void setConsumerCount(String consumerCount) {
                this.consumerCount = consumerCount;
            }

            public void setCourseCode(String courseCode) {
                this.courseCode = courseCode;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUsedTime(String usedTime) {
                this.usedTime = usedTime;
            }

            @Override
            public String toString() {
                // consumerCount is printed without the single quotes that the other String fields
                // get.
                return "UsedClassesBean{" +
                        "id='" + id + '\'' +
                        ", coachCode='" + coachCode + '\'' +
                        ", coachName='" + coachName + '\'' +
                        ", courseCode='" + courseCode + '\'' +
                        ", consumerCount=" + consumerCount +
                        ", courseName='" + courseName + '\'' +
                        ", usedTime='" + usedTime + '\'' +
                        '}';
            }
        }
    }
}
