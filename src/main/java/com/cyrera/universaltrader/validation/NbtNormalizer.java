/*
 * Component helpers used by ItemValidator. normalize rebuilds a stack from only its item and
 * count. hasContainerContents detects items held inside a container or a bundle. hasUnsafeNbt
 * reports any changed component outside a short allowed set.
 */
package com.cyrera.universaltrader.validation;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class NbtNormalizer {
    private NbtNormalizer() {}

    public static ItemStack normalize(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return ItemStack.EMPTY;
        return new ItemStack(stack.getItem(), stack.getCount());
    }

    public static boolean hasContainerContents(ItemStack stack) {
        // getOrDefault with EMPTY makes a stack that lacks the component count as holding nothing.
        return !stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .equals(ItemContainerContents.EMPTY)
                || !stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).isEmpty();
    }

    public static boolean hasUnsafeNbt(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        if (!stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) return true;
        if (!stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()) return true;
        // Components the item already has by default do not show up in the patch, so the checks
        // above read the stack's actual values first.
        if (hasContainerContents(stack)) return true;

        // The patch lists only the components that differ from the item's defaults. An empty
        // Optional there means a default component was removed.
        for (Map.Entry<DataComponentType<?>, Optional<?>> component :
                stack.getComponentsPatch().entrySet()) {
            DataComponentType<?> type = component.getKey();
            // Wear, name, lore and repair cost are allowed to change.
            if (type == DataComponents.DAMAGE
                    || type == DataComponents.CUSTOM_NAME
                    || type == DataComponents.LORE
                    || type == DataComponents.REPAIR_COST) {
                continue;
            }

            Optional<?> value = component.getValue();
            // Present values of these were already checked above and found empty.
            if (value.isPresent() && (type == DataComponents.ENCHANTMENTS
                    || type == DataComponents.STORED_ENCHANTMENTS
                    || type == DataComponents.CONTAINER
                    || type == DataComponents.BUNDLE_CONTENTS)) {
                // A removed entry of these types skips this branch and is rejected further down.
                continue;
            }
            // Custom data that is present but empty carries nothing, so it is allowed.
            if (type == DataComponents.CUSTOM_DATA
                    && value.isPresent()
                    && stack.get(DataComponents.CUSTOM_DATA).isEmpty()) {
                continue;
            }
            // Any other changed or removed component makes the stack untradeable.
            return true;
        }
        return false;
    }
}
