/*
 * Carries a shared link's parameters: jumpType, the goods fields, id, productId, shopType,
 * shopCart and invitecode. Every field is read through a getter, and only invitecode can also be
 * set.
 */
package com.example.yld.bean;

/**
 * The parameters of a shared link, as OpenInstall hands them on.
 */
public class OpenInstallShareBean {
    private String jumpType;
    private String goodsType;
    private String goodsId;
    private String goodsTitle;
    private String goodsImgUrl;
    private String id;
    /**
     * shopType and shopCart are booleans, read with getShopType and getShopCart rather than
     * is-getters.
     */
    private boolean shopType;
    private boolean shopCart;
    private String productId;
    private String invitecode;

    public String getJumpType() {
        return jumpType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getId() {
        return id;
    }

    public boolean getShopType() {
        return shopType;
    }

    public boolean getShopCart() {
        return shopCart;
    }

    public String getProductId() {
        return productId;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }
}
