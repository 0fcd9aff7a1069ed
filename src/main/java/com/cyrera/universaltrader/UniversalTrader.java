/*
 * Mod entry point. The constructor attaches the item, block and menu registers to the mod bus
 * group, sets up networking, and hooks four listeners. The creative-tab listener adds the two
 * trader blocks and three coins to vanilla tabs. The login listener grants the trader recipe.
 * Common setup touches the config, and client setup registers screens.
 */
package com.cyrera.universaltrader;

import com.cyrera.universaltrader.config.TraderConfig;
import com.cyrera.universaltrader.menu.TraderMenus;
import com.cyrera.universaltrader.network.TraderNetwork;
import com.cyrera.universaltrader.registry.CoinItems;
import com.cyrera.universaltrader.registry.TraderBlocks;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(UniversalTrader.MOD_ID)
public final class UniversalTrader {
  public static final String MOD_ID = "universaltrader";

  /**
   * Key for the vanilla functional blocks tab, compared against in addCreative;
   * withDefaultNamespace places it in the minecraft namespace.
   */
  private static final ResourceKey<CreativeModeTab> TAB_FUNCTIONAL_BLOCKS = ResourceKey.create(
      Registries.CREATIVE_MODE_TAB,
      Identifier.withDefaultNamespace("functional_blocks"));

  private static final ResourceKey<CreativeModeTab> TAB_INGREDIENTS = ResourceKey.create(
      Registries.CREATIVE_MODE_TAB,
      Identifier.withDefaultNamespace("ingredients"));

  public UniversalTrader() {
    // Registers and lifecycle listeners attach to this mod bus group, while the creative tab and
    // login listeners use each event's own global BUS.
    BusGroup modBusGroup = FMLJavaModLoadingContext.get().getModBusGroup();

    CoinItems.ITEMS.register(modBusGroup);
    TraderBlocks.BLOCKS.register(modBusGroup);
    TraderMenus.MENUS.register(modBusGroup);
    TraderNetwork.register();

    BuildCreativeModeTabContentsEvent.BUS.addListener(UniversalTrader::addCreative);
    PlayerEvent.PlayerLoggedInEvent.BUS.addListener(UniversalTrader::unlockTraderRecipe);
    // Only calls TraderConfig.get() at common setup; the returned value is discarded.
    FMLCommonSetupEvent.getBus(modBusGroup).addListener(event -> TraderConfig.get());
    // Runs only on client setup, reaching client screen classes through ClientBootstrap.
    FMLClientSetupEvent.getBus(modBusGroup).addListener(event -> ClientBootstrap.registerScreens());
  }

  private static void unlockTraderRecipe(PlayerEvent.PlayerLoggedInEvent event) {
    // Only a ServerPlayer is awarded the recipe; other entity types do nothing.
    if (event.getEntity() instanceof ServerPlayer player) {
      // Runs on each login, awarding the recipe key universaltrader:universal_trader.
      player.awardRecipesByKey(List.of(ResourceKey.create(
          Registries.RECIPE,
          Identifier.fromNamespaceAndPath(MOD_ID, "universal_trader"))));
    }
  }
	  private static void addCreative(BuildCreativeModeTabContentsEvent event) {
			    // Each build event concerns one tab; any tab other than these two gets no items
			    // from this mod.
			    if (event.getTabKey().equals(TAB_FUNCTIONAL_BLOCKS)) {
				      event.accept(TraderBlocks.TRADER_ITEM);
				      event.accept(TraderBlocks.ULTIMATE_TRADER_ITEM);
				    } else if (event.getTabKey().equals(TAB_INGREDIENTS)) {
						      event.accept(CoinItems.COPPER_COIN);
						      event.accept(CoinItems.SILVER_COIN);
						      event.accept(CoinItems.GOLD_COIN);
						    }
				  }
		}
