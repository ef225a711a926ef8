/*
 * Holds a detailed bus cost result: top-level freight, service and total fees with a total
 * distance, plus three nested detail records. Freight and service each pair an int amount with a
 * string type and a detail object. A separate ladder detail carries small, middle, large and step
 * fees. All values are stored as given and returned unchanged. No total is recomputed from its
 * parts, and each nested detail field stays null until its setter is called, so readers must check
 * before dereferencing.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class NewCalculationBusCostBean implements Serializable {

    private int freightFee;
    /**
     * Detail object for the freight amount, null until setFreightFeeDetail is called. Its own
     * freightFee field is separate from the outer freightFee.
     */
    private FreightFeeDetailBean freightFeeDetail;
    /**
     * Free-form type label for the freight fee. Whatever string the filler supplies is stored
     * without any check against a fixed set of values.
     */
    private String freightFeeType;
    /**
     * Ladder detail is independent of the freight and service details. Setting one never fills or
     * changes the others.
     */
    private LadderFeeDetailBean ladderFeeDetail;
    private int serviceFee;
    /**
     * ServiceFeeDetailBean has the same ten fields as FreightFeeDetailBean, but the two are
     * distinct types and cannot be assigned to each other.
     */
    private ServiceFeeDetailBean serviceFeeDetail;
    private String serviceFeeType;
    /**
     * Kept separately from the distance field inside each detail object. Nothing in this class
     * keeps them equal.
     */
    private int totalDistance;
    /**
     * Stored independently. It is not computed from freightFee and serviceFee, so a filler can set
     * a total that differs from their sum.
     */
    private int totalFee;

    public String getFreightFeeType() {
        return freightFeeType;
    }

    public void setFreightFeeType(String freightFeeType) {
        this.freightFeeType = freightFeeType;
    }

    public LadderFeeDetailBean getLadderFeeDetail() {
        return ladderFeeDetail;
    }

    public void setLadderFeeDetail(LadderFeeDetailBean ladderFeeDetail) {
        this.ladderFeeDetail = ladderFeeDetail;
    }

    public String getServiceFeeType() {
        return serviceFeeType;
    }

    public void setServiceFeeType(String serviceFeeType) {
        this.serviceFeeType = serviceFeeType;
    }

    public int getFreightFee() {
        return freightFee;
    }

    public void setFreightFee(int freightFee) {
        this.freightFee = freightFee;
    }

    public FreightFeeDetailBean getFreightFeeDetail() {
        return freightFeeDetail;
    }

    public void setFreightFeeDetail(FreightFeeDetailBean freightFeeDetail) {
        this.freightFeeDetail = freightFeeDetail;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public ServiceFeeDetailBean getServiceFeeDetail() {
        return serviceFeeDetail;
    }

    public void setServiceFeeDetail(ServiceFeeDetailBean serviceFeeDetail) {
        this.serviceFeeDetail = serviceFeeDetail;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Static nested, so it can be created without an outer instance. It is Serializable itself so
     * the enclosing bean can serialize its ladderFeeDetail field without failing.
     */
    public static class LadderFeeDetailBean implements Serializable {

        /**
         * Carries its own distance and freightFee alongside the top-level totalDistance and
         * freightFee. The four ladder fees are independent ints with no ordering enforced between
         * small, middle and large.
         */
        private int distance;
        private String feeType;
        private int freightFee;
        private int largeFee;
        private int middleFee;
        private int smallFee;
        private int stepFee;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public int getFreightFee() {
            return freightFee;
        }

        public void setFreightFee(int freightFee) {
            this.freightFee = freightFee;
        }

        public int getLargeFee() {
            return largeFee;
        }

        public void setLargeFee(int largeFee) {
            this.largeFee = largeFee;
        }

        public int getMiddleFee() {
            return middleFee;
        }

        public void setMiddleFee(int middleFee) {
            this.middleFee = middleFee;
        }

        public int getSmallFee() {
            return smallFee;
        }

        public void setSmallFee(int smallFee) {
            this.smallFee = smallFee;
        }

        public int getStepFee() {
            return stepFee;
        }

        public void setStepFee(int stepFee) {
            this.stepFee = stepFee;
        }
    }

    /**
     * Freight detail holding inputs and result side by side. The inputs are a starting kilometer
     * with a single-ticket starting price, an exceeding kilometer with its price, ticket and
     * big-goods counts, and an extra price for large single tickets. The bean never checks the
     * stored freightFee against those inputs.
     */
    public static class FreightFeeDetailBean implements Serializable {

        private int bigGoodsNum;
        private int distance;
        private int exceedingKilometer;
        private int exceedingKilometerPrice;
        private String feeType;
        /**
         * Result amount for this detail, separate from NewCalculationBusCostBean.freightFee.
         */
        private int freightFee;
        private int largeSingleTicketExtraPrice;
        private int singleTicketStartingPrice;
        private int startingKilometer;
        private int tickets;

        public int getBigGoodsNum() {
            return bigGoodsNum;
        }

        public void setBigGoodsNum(int bigGoodsNum) {
            this.bigGoodsNum = bigGoodsNum;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getExceedingKilometer() {
            return exceedingKilometer;
        }

        public void setExceedingKilometer(int exceedingKilometer) {
            this.exceedingKilometer = exceedingKilometer;
        }

        public int getExceedingKilometerPrice() {
            return exceedingKilometerPrice;
        }

        public void setExceedingKilometerPrice(int exceedingKilometerPrice) {
            this.exceedingKilometerPrice = exceedingKilometerPrice;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public int getFreightFee() {
            return freightFee;
        }

        public void setFreightFee(int freightFee) {
            this.freightFee = freightFee;
        }

        public int getLargeSingleTicketExtraPrice() {
            return largeSingleTicketExtraPrice;
        }

        public void setLargeSingleTicketExtraPrice(int largeSingleTicketExtraPrice) {
            this.largeSingleTicketExtraPrice = largeSingleTicketExtraPrice;
        }

        public int getSingleTicketStartingPrice() {
            return singleTicketStartingPrice;
        }

        public void setSingleTicketStartingPrice(int singleTicketStartingPrice) {
            this.singleTicketStartingPrice = singleTicketStartingPrice;
        }

        public int getStartingKilometer() {
            return startingKilometer;
        }

        public void setStartingKilometer(int startingKilometer) {
            this.startingKilometer = startingKilometer;
        }

        public int getTickets() {
            return tickets;
        }

        public void setTickets(int tickets) {
            this.tickets = tickets;
        }
    }

    /**
     * Mirrors FreightFeeDetailBean field for field, but as a separate class. A field added or
     * renamed in one is not reflected in the other.
     */
    public static class ServiceFeeDetailBean implements Serializable {

        private int bigGoodsNum;
        private int distance;
        private int exceedingKilometer;
        private int exceedingKilometerPrice;
        private String feeType;
        /**
         * Named freightFee even inside the service detail. Read it as stored, without assuming it
         * equals the outer serviceFee.
         */
        private int freightFee;
        private int largeSingleTicketExtraPrice;
        private int singleTicketStartingPrice;
        private int startingKilometer;
        private int tickets;

        public int getBigGoodsNum() {
            return bigGoodsNum;
        }

        public void setBigGoodsNum(int bigGoodsNum) {
            this.bigGoodsNum = bigGoodsNum;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getExceedingKilometer() {
            return exceedingKilometer;
        }

        public void setExceedingKilometer(int exceedingKilometer) {
            this.exceedingKilometer = exceedingKilometer;
        }

        public int getExceedingKilometerPrice() {
            return exceedingKilometerPrice;
        }

        public void setExceedingKilometerPrice(int exceedingKilometerPrice) {
            this.exceedingKilometerPrice = exceedingKilometerPrice;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public int getFreightFee() {
            return freightFee;
        }

        public void setFreightFee(int freightFee) {
            this.freightFee = freightFee;
        }

        public int getLargeSingleTicketExtraPrice() {
            return largeSingleTicketExtraPrice;
        }

        public void setLargeSingleTicketExtraPrice(int largeSingleTicketExtraPrice) {
            this.largeSingleTicketExtraPrice = largeSingleTicketExtraPrice;
        }

        public int getSingleTicketStartingPrice() {
            return singleTicketStartingPrice;
        }

        public void setSingleTicketStartingPrice(int singleTicketStartingPrice) {
            this.singleTicketStartingPrice = singleTicketStartingPrice;
        }

        public int getStartingKilometer() {
            return startingKilometer;
        }

        public void setStartingKilometer(int startingKilometer) {
            this.startingKilometer = startingKilometer;
        }

        public int getTickets() {
            return tickets;
        }

        public void setTickets(int tickets) {
            this.tickets = tickets;
        }
    }
}
