/*
 * Holds a status string and a list of offers, each offer a DescriptionBean with an offer text and
 * a price.
 */
package com.ElleLix.Models;

import java.util.List;

public class RofferResponseBean {


    private String Status;
    private List<DescriptionBean> Description;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show up in this bean; it
     * is null until set.
     */
    public List<DescriptionBean> getDescription() {
        return Description;
    }

    public void setDescription(List<DescriptionBean> Description) {
        this.Description = Description;
    }

    /**
     * Being static, instances need no enclosing bean; both fields are strings with plain
     * accessors.
     */
    public static class DescriptionBean {

        private String Offer;
        private String Price;

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getOffer() {
            return Offer;
        }

        public void setOffer(String Offer) {
            this.Offer = Offer;
        }
    }
}
