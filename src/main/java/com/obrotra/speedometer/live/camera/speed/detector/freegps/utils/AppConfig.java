package com.obrotra.speedometer.live.camera.speed.detector.freegps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The purchase record: the bought product id and the purchase details. Both stay "" until a
 * purchase is reported, and either one being set turns the ads off.
 */
public class AppConfig {

    private static final String PRODUCT_ID = "product_id";
    private static final String PURCHASE_DETAILS = "purchase_details";

    private SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public String getProductId() {
        return preferences.getString(PRODUCT_ID, "");
    }

    public void setProductId(String productId) {
        preferences.edit().putString(PRODUCT_ID, productId).apply();
    }

    public String getPurchaseDetails() {
        return preferences.getString(PURCHASE_DETAILS, "");
    }

    public void setPurchaseDetails(String details) {
        preferences.edit().putString(PURCHASE_DETAILS, details).apply();
    }

    public String getAdFreeKey() {
        return getProductId();
    }

    public String getAdFreeCode() {
        return getPurchaseDetails();
    }

    public void saveProductId(String productId) {
        setProductId(productId);
    }

    public void saveTransactionDetails(String details) {
        setPurchaseDetails(details);
    }
}
