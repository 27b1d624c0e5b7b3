/*
 * Collects the event classes posted through EventBridge; each is a small holder that takes its
 * payload in the constructor and exposes it through getters. Every class reports a fixed category
 * code from getType(), and several classes share a code, so receivers cannot tell classes apart by
 * code alone. Payload objects and lists are stored as passed, with no copying, so the sender and
 * every receiver see the same instances.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeAcitivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.event.EventBridge.Event;

import java.util.List;

public class Events {

    public static class FlagEvent implements Event {

        private boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }

        /**
         * Returns 2, the same code as TwoIntEvent, so a check for getType() == 2 matches both
         * classes.
         */
        @Override
        public int getType() {
            return 2;
        }
    }

    public static class PracticeEvent implements Event {

        private PracticeAcitivityBean practice;

        public PracticeEvent(PracticeAcitivityBean practice) {
            this.practice = practice;
        }

        public PracticeAcitivityBean getPractice() {
            return practice;
        }

        @Override
        public int getType() {
            // Returns 0, the code shared by 17 of the 23 classes here.
            return 0;
        }
    }

    /**
     * Carries no payload; only its class and its code 4 identify it.
     */
    public static class StateEvent implements Event {


        public StateEvent() {

        }


        @Override
        public int getType() {
            return 4;
        }
    }

    public static class TwoIntEvent implements Event {

        private int first;
        private int second;


        /**
         * The fields are private and exposed only through getters, so the values stay fixed after
         * construction.
         */
        public TwoIntEvent(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * Pairs a CircleHomeBean with two ints, position and count, stored without any range or null
     * check.
     */
    public static class CircleHomeRangeEvent implements Event {


        private CircleHomeBean circleHome;
        private int position;
        private int count;


        public CircleHomeRangeEvent(CircleHomeBean circleHome, int position, int count) {
            this.circleHome = circleHome;
            this.position = position;
            this.count = count;
        }

        public CircleHomeBean getCircleHome() {
            return circleHome;
        }

        public int getPosition() {
            return position;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class TitleEvent implements Event {

        private String title;

        public String getTitle() {
            return title;
        }

        public TitleEvent(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Unlike in TwoIntEvent, first and second are public and non-final, so a receiver can change
     * them and any other holder of the same instance sees the change.
     */
    public static class PairEvent implements Event {


        public int first;
        public int second;

        public PairEvent(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getSecond() {
            return second;
        }

        public int getFirst() {
            return first;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * TickEvent, SignalEvent, MarkerEvent, EmptyEvent and PlainEvent all carry nothing and return
     * 0, so only the class separates them.
     */
    public static class TickEvent implements Event {

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * LevelEvent, CountEvent, CodeEvent and IntEvent each wrap one int and return 0; only the
     * class tells them apart.
     */
    public static class LevelEvent implements Event {

        private int value;

        public int getValue() {
            return value;
        }

        public LevelEvent(int value) {
            this.value = value;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class CountEvent implements Event {

        private int value;

        public int getValue() {
            return value;
        }

        public CountEvent(int value) {
            this.value = value;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Holds the same CircleHomeBean payload as CircleHomeRangeEvent but without position and
     * count.
     */
    public static class CircleHomeEvent implements Event {


        private CircleHomeBean circleHome;

        public CircleHomeBean getCircleHome() {
            return circleHome;
        }

        public CircleHomeEvent(CircleHomeBean circleHome) {
            this.circleHome = circleHome;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Has no payload, like TickEvent.
     */
    public static class SignalEvent implements Event {
        @Override
        public int getType() {
            return 0;
        }
    }

    public static class NameEvent implements Event {


        private String name;

        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Has no payload, like TickEvent.
     */
    public static class MarkerEvent implements Event {

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class CodeEvent implements Event {

        private int value;

        public CodeEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Has no payload, like TickEvent.
     */
    public static class EmptyEvent implements Event {
        @Override
        public int getType() {
            return 0;
        }
    }



    /**
     * Keeps the list reference itself, so later changes the sender makes to the list are visible
     * to receivers, and a null list stays null.
     */
    public static class PracticeListEvent implements Event {

        private List<PracticeAcitivityBean> practiceList;

        public PracticeListEvent(List<PracticeAcitivityBean> practiceList) {
            this.practiceList = practiceList;
        }

        public List<PracticeAcitivityBean> getPracticeList() {
            return practiceList;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Holds a boolean like FlagEvent but returns code 1 instead of 2.
     */
    public static class BooleanEvent implements Event {

        private boolean flag;

        public BooleanEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class IntEvent implements Event {

        private int value;

        public IntEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * TextEvent, TitleEvent and NameEvent each hold one String, stored unchecked, and all return
     * 0.
     */
    public static class TextEvent implements Event {

        private String text;

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * Wraps an AVIMTypedMessage and reports code 10, which no other class here uses.
     */
    public static class MessageEvent implements Event {

        private AVIMTypedMessage message;

        public MessageEvent(AVIMTypedMessage message) {
            this.message = message;
        }

        public AVIMTypedMessage getMessage() {
            return message;
        }

        @Override
        public int getType() {
            return 10;
        }
    }

    /**
     * Reports code 11, which no other class here uses.
     */
    public static class ScoopEvent implements Event {

        private ScoopListBean scoop;

        public ScoopEvent(ScoopListBean scoop) {
            this.scoop = scoop;
        }

        public ScoopListBean getScoop() {
            return scoop;
        }

        @Override
        public int getType() {
            return 11;
        }
    }



    /**
     * Has no payload, like TickEvent.
     */
    public static class PlainEvent implements Event {
        @Override
        public int getType() {
            return 0;
        }
    }
}
