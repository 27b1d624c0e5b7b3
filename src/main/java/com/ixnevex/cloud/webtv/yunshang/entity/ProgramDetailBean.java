/*
 * Models one program and its schedule by day: ProgramInfo gives name, play url, stream name and a
 * notice flag, while each ProgramNoticeList entry holds a date, a weekday, a live flag and that
 * day's Program items. Both day entries and Program items carry a selected flag, the only state
 * here with a setter, so a caller marks choices in place on the held lists.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class ProgramDetailBean {
    private ProgramInfo program;
    private List<ProgramNoticeList> programDay;

    public ProgramInfo getProgram() {
        return program;
    }

    public List<ProgramNoticeList> getProgramDay() {
        return programDay;
    }

    public static class ProgramInfo {
        private int isNotice;
        private String name;
        private String playUrl;
        private String streamName;

        public int getIsNotice() {
            return isNotice;
        }

        public String getName() {
            return name;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getStreamName() {
            return streamName;
        }
    }

    public static class ProgramNoticeList {
        private int isLive;
        private List<Program> program;
        private String sDate;
        private String sWeek;
        /**
         * selected defaults to false; setting one day true does not clear any other day, so
         * keeping a single selection means the caller clears the previous one.
         */
        private boolean selected;

        public int getIsLive() {
            return isLive;
        }

        public List<Program> getProgram() {
            return program;
        }

        public String getsDate() {
            return sDate;
        }

        public String getsWeek() {
            return sWeek;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class Program {
            private String name;
            private int status;
            private String sTime;
            private String startTime;
            private String endTime;
            /**
             * Item selection is separate from day selection; changing a day's flag leaves its
             * programs' flags as they were.
             */
            private boolean selected;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getsTime() {
                return sTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
