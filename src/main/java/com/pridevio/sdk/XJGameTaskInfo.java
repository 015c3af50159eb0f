/*
 * Task record whose fields only the nested Builder writes and whose getters read them back;
 * Builder fills one instance in place and build hands out that same instance.
 */
package com.pridevio.sdk;

public class XJGameTaskInfo {

    private String mId;
    private String mType;
    private String mStatus;
    /**
     * Stays -1 unless setProgress is called; no range is enforced.
     */
    private int mProgress = -1;
    /**
     * Both part counters default to 1, and nothing checks that the current part stays within the
     * total.
     */
    private int mCurrentPart = 1;
    private int mTotalPart = 1;
    /**
     * Stays -1 unless setLeftTime is called.
     */
    private long mLeftTime = -1;
    /**
     * Null until set; the array is stored and returned by reference, so changes made to it after
     * setRemindTimes show through getRemindTimes.
     */
    private long[] mRemindTimes;

    /**
     * Type codes are strings; setType accepts any value, not only these three.
     */
    public static final String TASK_TYPE_STANDBY_TASK = "1";
    public static final String TASK_TYPE_RESOURCE_DOWNLOAD = "2";
    public static final String TASK_TYPE_OFFLINE_NOTIFY = "3";

    /**
     * Status codes meant for setStatus, which likewise accepts any string.
     */
    public static final String TASK_STATUS_FAIL = "fail";
    public static final String TASK_STATUS_START = "start";
    public static final String TASK_STATUS_PROGRESS = "progress";
    public static final String TASK_STATUS_END = "end";

    public static class Builder {
        /**
         * Created in the constructor and changed by every setter; the builder never makes a second
         * instance.
         */
        XJGameTaskInfo xjGameTaskInfo;

        public Builder() {
            xjGameTaskInfo = new XJGameTaskInfo();
        }

        public Builder setId(String id) {
            xjGameTaskInfo.mId = id;
            return this;
        }

        public Builder setType(String type) {
            xjGameTaskInfo.mType = type;
            return this;
        }

        public Builder setStatus(String status) {
            xjGameTaskInfo.mStatus = status;
            return this;
        }

        public Builder setProgress(int progress) {
            xjGameTaskInfo.mProgress = progress;
            return this;
        }

        public Builder setCurrentPart(int currentPart) {
            xjGameTaskInfo.mCurrentPart = currentPart;
            return this;
        }

        public Builder setTotalPart(int totalPart) {
            xjGameTaskInfo.mTotalPart = totalPart;
            return this;
        }

        public Builder setLeftTime(long leftTime) {
            xjGameTaskInfo.mLeftTime = leftTime;
            return this;
        }

        public Builder setRemindTimes(long[] remindTimes) {
            xjGameTaskInfo.mRemindTimes = remindTimes;
            return this;
        }

        /**
         * Returns the same object on each call, so setters used after build still change a task
         * already handed out.
         */
        public XJGameTaskInfo build() {
            return xjGameTaskInfo;
        }
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getCurrentPart() {
        return mCurrentPart;
    }

    public int getTotalPart() {
        return mTotalPart;
    }

    public long getLeftTime() {
        return mLeftTime;
    }

    public long[] getRemindTimes() {
        return mRemindTimes;
    }

}
