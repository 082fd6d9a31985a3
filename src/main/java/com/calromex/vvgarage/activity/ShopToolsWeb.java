package com.calromex.vvgarage.activity;

/**
 * Shows one of the shop's own web tools: the page in the "url" extra, titled with "mShopname",
 * as Website_Load does.
 */
public class ShopToolsWeb extends Website_Load {
}
