/*
 * Holds one strategy operation record: operation and strategy codes, strategy id and name,
 * operation time, user id and name, and the operation result. It also holds view strings for the
 * operation and the result, plus an sUrl string. Each raw field and its View partner are set
 * separately, and nothing here links or converts between them. All accessors only store and
 * return.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 策略列表
 */


public class StartegyListBean {


        private String operateDiv;
        private String strategyDiv;
        private String strategyId;
        private String strategyName;
        private String operateTime;
        /**
         * Typed Object, so any value can be stored. Casting it to a specific type throws
         * ClassCastException when the held value is of another type, and it may be null.
         */
        private Object userId;
        private String userName;
        /**
         * operateDivView pairs with operateDiv and operateReslutView pairs with operateReslut.
         * Each is set on its own and never derived from its partner.
         */
        private String operateDivView;
        private String operateReslut;
        private String operateReslutView;
        private String sUrl;

    public String getOperateDiv() {
            return operateDiv;
        }

        public void setOperateDiv(String operateDiv) {
            this.operateDiv = operateDiv;
        }

        public String getStrategyDiv() {
            return strategyDiv;
        }

        public void setStrategyDiv(String strategyDiv) {
            this.strategyDiv = strategyDiv;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOperateDivView() {
            return operateDivView;
        }

        public void setOperateDivView(String operateDivView) {
            this.operateDivView = operateDivView;
        }

        public String getOperateReslut() {
            return operateReslut;
        }

        public void setOperateReslut(String operateReslut) {
            this.operateReslut = operateReslut;
        }

        public String getOperateReslutView() {
            return operateReslutView;
        }

        public void setOperateReslutView(String operateReslutView) {
            this.operateReslutView = operateReslutView;
        }


    /**
     * Accessor names keep the lowercase s, giving getsUrl and setsUrl.
     */
    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }
}
