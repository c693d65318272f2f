// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

import java.util.List;

/** Steps in 15-minute slots. */
public class ReadDetailSportDataRsp extends BaseRspCmd {
    public static class BleStepDetails {
        private final int year, month, day, timeIndex, walkSteps, runSteps;

        public BleStepDetails(int year, int month, int day, int timeIndex, int walkSteps, int runSteps) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.timeIndex = timeIndex;
            this.walkSteps = walkSteps;
            this.runSteps = runSteps;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getTimeIndex() {
            return timeIndex;
        }

        public int getWalkSteps() {
            return walkSteps;
        }

        public int getRunSteps() {
            return runSteps;
        }
    }

    private final List<BleStepDetails> bleStepDetailses;

    public ReadDetailSportDataRsp(List<BleStepDetails> bleStepDetailses) {
        this.bleStepDetailses = bleStepDetailses;
    }

    public List<BleStepDetails> getBleStepDetailses() {
        return bleStepDetailses;
    }
}
