/*
 * Registers the mod's three coin items on a deferred item register in the universaltrader
 * namespace, with each one's worth in copper units. Each tier is 64 times the one below it, so
 * silver is 64 copper and gold is 64 × 64 = 4096 copper.
 */
package com.cyrera.universaltrader.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CoinItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "universaltrader");

    /**
     * Each Properties takes its id from the same name the item is registered under, so the two
     * names must match.
     */
    public static final RegistryObject<Item> COPPER_COIN = ITEMS.register("copper_coin",
            () -> new CoinItem(1, new Item.Properties().setId(ITEMS.key("copper_coin"))));
    public static final RegistryObject<Item> SILVER_COIN = ITEMS.register("silver_coin",
            () -> new CoinItem(64, new Item.Properties().setId(ITEMS.key("silver_coin"))));
    public static final RegistryObject<Item> GOLD_COIN = ITEMS.register("gold_coin",
            () -> new CoinItem(4096, new Item.Properties().setId(ITEMS.key("gold_coin"))));

    private CoinItems() {}
}
