/*
 * Registers the single trader menu type in the universaltrader namespace. The client builds it
 * through TraderMenu.fromNetwork, which reads the block position and variant flag sent when the
 * menu opens.
 */
package com.cyrera.universaltrader.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TraderMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "universaltrader");

    public static final RegistryObject<MenuType<TraderMenu>> TRADER_MENU =
            MENUS.register("trader", () -> IForgeMenuType.create(TraderMenu::fromNetwork));

    private TraderMenus() {}
}
