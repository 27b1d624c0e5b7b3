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

        public int getIsNotice() {
            return isNotice;
        }
    }

    public static class ProgramNoticeList {
        private int isLive;
        private List<Program> program;
        private String sDate;
        private String sWeek;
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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
