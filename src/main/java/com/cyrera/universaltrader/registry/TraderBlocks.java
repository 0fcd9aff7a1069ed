/*
 * Registers the normal and ultimate trader blocks, plus a block item for each. The ultimate block
 * is harder to break and to blow up, with strength 5.0 and 6.0 against 3.5 and 4.0. The block
 * items go on the coin items' register, so they are registered together with the rest of the mod's
 * items.
 */
package com.cyrera.universaltrader.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TraderBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "universaltrader");

    public static final RegistryObject<Block> TRADER = BLOCKS.register("universal_trader",
            () -> new TraderBlock(false, BlockBehaviour.Properties.of()
                    .strength(3.5F, 4.0F).setId(BLOCKS.key("universal_trader"))));
    public static final RegistryObject<Block> ULTIMATE_TRADER = BLOCKS.register("ultimate_trader",
            () -> new TraderBlock(true, BlockBehaviour.Properties.of()
                    .strength(5.0F, 6.0F).setId(BLOCKS.key("ultimate_trader"))));

    /**
     * TRADER.get() runs inside the supplier and not when the class loads, because the block exists
     * only once the block register has been filled.
     */
    public static final RegistryObject<Item> TRADER_ITEM = CoinItems.ITEMS.register("universal_trader",
            () -> new BlockItem(TRADER.get(), new Item.Properties()
                    .setId(CoinItems.ITEMS.key("universal_trader"))));
    public static final RegistryObject<Item> ULTIMATE_TRADER_ITEM = CoinItems.ITEMS.register("ultimate_trader",
            () -> new BlockItem(ULTIMATE_TRADER.get(), new Item.Properties()
                    .setId(CoinItems.ITEMS.key("ultimate_trader"))));

    private TraderBlocks() {}
}
