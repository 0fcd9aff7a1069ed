/*
 * Decides whether a stack may be sold. It returns either a rejection with a message for the
 * player, or an approval holding a stack cut down to item and count plus its registry id. The
 * checks run in a fixed order (empty stack, stack size, blocked id, disabled spawn eggs, container
 * contents, other components), and the first one that fails sets the message. The spawn egg
 * multiplier and minimum price are only stored here and exposed for callers.
 */
package com.cyrera.universaltrader.validation;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class ItemValidator {
    /**
     * Entries are full namespace:path ids, compared with the string form of the registry key. The
     * list includes the mod's own coins and trader blocks.
     */
    private static final Set<String> BLOCKED = Set.of(
            "minecraft:air", "minecraft:barrier", "minecraft:light", "minecraft:structure_void",
            "minecraft:jigsaw", "minecraft:structure_block", "minecraft:command_block",
            "minecraft:repeating_command_block", "minecraft:chain_command_block",
            "minecraft:knowledge_book", "minecraft:debug_stick", "minecraft:command_block_minecart",
            "minecraft:bedrock", "minecraft:end_portal_frame", "minecraft:test_block",
            "minecraft:test_instance_block", "minecraft:filled_map", "minecraft:written_book",
            "universaltrader:copper_coin", "universaltrader:silver_coin",
            "universaltrader:gold_coin", "universaltrader:universal_trader",
            "universaltrader:ultimate_trader");

    private final boolean allowSpawnEggs;
    private final double spawnEggMultiplier;
    private final long spawnEggMinPrice;

    public ItemValidator(boolean allowSpawnEggs, double spawnEggMultiplier, long spawnEggMinPrice) {
        this.allowSpawnEggs = allowSpawnEggs;
        this.spawnEggMultiplier = spawnEggMultiplier;
        this.spawnEggMinPrice = spawnEggMinPrice;
    }

    public ValidationResult validate(ItemStack stack, boolean trustedSource) {
        if (stack == null || stack.isEmpty()) return ValidationResult.rejected("Place an item in the sell slot.");
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        // The count must lie between 1 and the item's own limit, so 65 of an item that stacks to
        // 64 is rejected.
        if (stack.getCount() <= 0 || stack.getCount() > stack.getMaxStackSize()) {
            return ValidationResult.rejected("Invalid stack size.");
        }
        if (BLOCKED.contains(itemId)) {
            return ValidationResult.rejected("Coins, traders and technical items are not trade goods.");
        }
        // Spawn eggs are recognised by the "_spawn_egg" path suffix, so eggs from any namespace
        // are covered.
        if (isSpawnEgg(stack) && !allowSpawnEggs) {
            return ValidationResult.rejected("Spawn eggs are disabled on this server.");
        }
        // This runs before the general component check, so a filled container gets the specific
        // "empty it" message instead of the generic one.
        if (NbtNormalizer.hasContainerContents(stack)) {
            return ValidationResult.rejected("Empty this container before selling it.");
        }
        if (NbtNormalizer.hasUnsafeNbt(stack)) return ValidationResult.rejected("Enchanted or custom-state items cannot be traded.");
        // The approved stack keeps only item and count, so damage, name and lore that passed the
        // checks are dropped.
        return ValidationResult.approved(NbtNormalizer.normalize(stack), itemId);
    }

    public boolean isSpawnEgg(ItemStack stack) {
        // Any stack whose registry path ends in "_spawn_egg" counts, whatever its namespace.
        return stack != null && !stack.isEmpty()
                && BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_spawn_egg");
    }

    public double getSpawnEggMultiplier() { return spawnEggMultiplier; }
    public long getSpawnEggMinPrice() { return spawnEggMinPrice; }
    public boolean isAllowSpawnEggs() { return allowSpawnEggs; }

    /**
     * Rejections carry ItemStack.EMPTY and a null id, while approvals carry a null reason.
     */
    public record ValidationResult(boolean isApproved, String getReason, ItemStack getNormalizedStack,
                           String getNormalizedItemId) {
        public static ValidationResult approved(ItemStack stack, String itemId) {
            return new ValidationResult(true, null, stack, itemId);
        }

        public static ValidationResult rejected(String reason) {
            return new ValidationResult(false, reason, ItemStack.EMPTY, null);
        }

    }
}
