/*
 * Holds a demand request: category, description, price range, validity term and an appraisal flag,
 * all as write-only strings.
 */
package com.obdedex.handover.net.param;

/**
 * 发布手到擒来需求
 */
public class ReleaseHandParam {
    private String artworkTypeId;
    private String description;
    /**
     * The two bounds are stored independently; nothing here checks that minPrice is not above
     * maxPrice, or that either is numeric.
     */
    private String minPrice;
    private String maxPrice;
    private String validityTerm;
    private String isAppraisal;

    public void setArtworkTypeId(String artworkTypeId) {
        this.artworkTypeId = artworkTypeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setValidityTerm(String validityTerm) {
        this.validityTerm = validityTerm;
    }

    public void setIsAppraisal(String isAppraisal) {
        this.isAppraisal = isAppraisal;
    }
}
