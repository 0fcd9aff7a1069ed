package com.cyrera.universaltrader.config;

import java.util.Map;

/**
 * The server owner's settings from server.properties, and the item prices in copper from
 * prices.csv by "namespace:path" id.
 */
public record ServerConfig(long getUltimateTraderPriceCopper, boolean isAllowSpawnEggs,
                           double getSpawnEggMultiplier, long getSpawnEggMinPrice,
                           long getDefaultPriceCopper, Map<String, Long> getPrices) {}
