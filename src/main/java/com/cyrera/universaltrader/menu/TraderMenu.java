/*
 * Runs a trader block's trading screen, with prices and trades decided on the server. A player
 * sells by placing a stack in the one real input slot. To buy, the player picks a display copy
 * from a paged, searchable catalog. The server validates and prices items, records unlocks in
 * world data, and moves coins through CoinPurse. It packs prices, balance, flags and paging into
 * synced data slots that the client reads through the getters. Button presses, sell-slot changes
 * and search edits all end in broadcastChanges, which recomputes quotes before syncing. Catalog
 * data flows one way: rebuildCatalog fills eligibleCatalog, then filterCatalog narrows it into
 * catalog and copies the current page into the preview slots.
 */
package com.cyrera.universaltrader.menu;

import com.cyrera.universaltrader.config.ServerConfig;
import com.cyrera.universaltrader.config.TraderConfig;
import com.cyrera.universaltrader.economy.CoinPurse;
import com.cyrera.universaltrader.economy.PriceResolver;
import com.cyrera.universaltrader.network.TraderNetwork;
import com.cyrera.universaltrader.registry.TraderBlocks;
import com.cyrera.universaltrader.validation.ItemValidator;
import com.cyrera.universaltrader.validation.ItemValidator.ValidationResult;
import com.cyrera.universaltrader.world.TraderSavedData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TraderMenu extends AbstractContainerMenu {
    /**
     * Button ids arrive from the client in clickMenuButton, which maps 0 to 6 and ignores any
     * other id.
     */
    public static final int BUTTON_SELL = 0;
    public static final int BUTTON_BUY = 1;
    public static final int BUTTON_PREVIOUS_PAGE = 2;
    public static final int BUTTON_NEXT_PAGE = 3;
    public static final int BUTTON_BUY_8 = 4;
    public static final int BUTTON_BUY_32 = 5;
    public static final int BUTTON_BUY_64 = 6;
    public static final int CATALOG_SIZE = 18;
    /**
     * Menu slot layout: 0 is the sell input, 1 the selected preview, 2 to 19 one catalog page, and
     * the player inventory starts at 20. Indices in the previews container are these menu indices
     * minus one.
     */
    public static final int SELECTED_SLOT = 1;
    public static final int CATALOG_START = 2;
    public static final int PLAYER_START = CATALOG_START + CATALOG_SIZE;

    private final ContainerLevelAccess access;
    private final Level level;
    private final Player owner;
    private final boolean ultimate;
    private final SimpleContainer sellInput;
    /**
     * Sized 19: index 0 holds the selected item and indices 1 to 18 hold the visible catalog page,
     * all as display copies.
     */
    private final SimpleContainer previews = new SimpleContainer(PLAYER_START - 1);
    private final List<ItemStack> catalog = new ArrayList<>();
    /**
     * Every item this trader may sell to the player, sorted, each with its precomputed search
     * text; catalog is the subset that matches the current search.
     */
    private final List<CatalogEntry> eligibleCatalog = new ArrayList<>();
    private String search = "";
    /**
     * Data slot layout: 0-1 sell unit price, 2-3 sell total, 4-5 buy price, 6-7 balance (each pair
     * split by writeInt), 8 unlocked flag, 9 sell state, 10 page, 11 page count, 12 match count.
     */
    private final SimpleContainerData data = new SimpleContainerData(13);
    private int page;
    /**
     * Until the constructor sets this, slotsChanged and broadcastChanges skip all quote work.
     */
    private boolean initialized;

    public TraderMenu(int id, Inventory inventory, BlockPos pos, boolean ultimate) {
        super(TraderMenus.TRADER_MENU.get(), id);
        this.owner = inventory.player;
        this.level = owner.level();
        this.access = ContainerLevelAccess.create(level, pos);
        this.ultimate = ultimate;
        // Forwarding setChanged to slotsChanged makes any change to the sell slot re-select the
        // item and refresh the quotes at once.
        this.sellInput = new SimpleContainer(1) {
            @Override public void setChanged() { super.setChanged(); TraderMenu.this.slotsChanged(this); }
        };

        addSlot(new Slot(sellInput, 0, 16, 52));
        addSlot(previewSlot(0, 140, 88));
        for (int i = 0; i < CATALOG_SIZE; i++) {
            // Two rows of nine: for i = 10, x = 140 + 18 = 158 and y = 68, backed by previews
            // index 11.
            addSlot(previewSlot(CATALOG_START - 1 + i, 140 + (i % 9) * 18, 50 + (i / 9) * 18));
        }
        addStandardInventorySlots(inventory, 72, 151);
        addDataSlots(data);

        initialized = true;
        // Setup runs on the server only, because the client receives the values through the data
        // slots. The wallet is normalized before the first balance read.
        if (!level.isClientSide()) {
            CoinPurse.normalizeWallet(owner);
            rebuildCatalog();
            updateQuotes();
        }
    }

    private Slot previewSlot(int id, int x, int y) {
        return new Slot(previews, id, x, y) {
            @Override public boolean mayPickup(Player player) { return false; }
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public int getMaxStackSize() { return 1; }
        };
    }

    public static TraderMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // The payload must hold at least a block position, read as a long, plus one boolean byte
        // for the ultimate variant; anything shorter throws instead of building a menu.
        if (buffer == null || buffer.readableBytes() < Long.BYTES + Byte.BYTES) {
            throw new IllegalArgumentException("Trader menu requires the Forge block-position/variant payload");
        }
        return new TraderMenu(id, inventory, buffer.readBlockPos(), buffer.readBoolean());
    }

    public boolean isUltimate() { return ultimate; }
    public int getSellUnitPrice() { return readInt(0); }
    public int getSellPrice() { return readInt(2); }
    public int getBuyPrice() { return readInt(4); }
    public int getBalance() { return readInt(6); }
    public boolean isUnlocked() { return data.get(8) != 0; }
    public int getSellState() { return data.get(9); }
    public int getCatalogPage() { return data.get(10); }
    public int getPageCount() { return data.get(11); }
    public int getResultCount() { return data.get(12); }
    public ItemStack getSelectedItem() { return previews.getItem(SELECTED_SLOT - 1); }
    public int getSellCount() { return sellInput.getItem(0).getCount(); }

    public static boolean isBuyQuantity(int count) {
        return count == 1 || count == 8 || count == 32 || count == 64;
    }

    /**
     * Computed as a long so large totals do not wrap, for example a price of 40,000,000 times 64.
     */
    public long getBuyTotal(int count) { return (long) getBuyPrice() * count; }

    /**
     * Client-side mirror of the server checks in buy, built only from synced values, so the screen
     * can disable buttons the server would refuse.
     */
    public boolean canBuyQuantity(int count) {
        return isBuyQuantity(count) && !getSelectedItem().isEmpty()
                && count <= getSelectedItem().getMaxStackSize()
                && isUnlocked() && getBuyPrice() > 0 && getBalance() >= getBuyTotal(count);
    }

    // Data slots sync only 16 bits each, so a clamped int is split across two slots.
    private void writeInt(int low, long value) {
        // Negative values sync as 0 and values past Integer.MAX_VALUE are capped. For example,
        // 70000 (0x11170) is stored as low 0x1170 = 4464 and high 1, and readInt rebuilds 1 << 16
        // | 4464.
        int clamped = (int) Math.max(0, Math.min(Integer.MAX_VALUE, value));
        data.set(low, clamped & 0xFFFF);
        data.set(low + 1, clamped >>> 16 & 0xFFFF);
    }

    private int readInt(int low) {
        return (data.get(low) & 0xFFFF) | ((data.get(low + 1) & 0xFFFF) << 16);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (!initialized || level.isClientSide()) return;

        // An approved item in the sell slot also becomes the buy selection, so the player can buy
        // back what they are holding.
        if (container == sellInput && !sellInput.isEmpty()) {
            ServerConfig config = TraderConfig.get();
            ValidationResult validation = TraderConfig.validator(config)
                    .validate(sellInput.getItem(0), false);
            if (validation.isApproved()) {
                previews.setItem(0, validation.getNormalizedStack().copyWithCount(1));
            }
        }

        broadcastChanges();
    }

    @Override
    public void broadcastChanges() {
        // Every sync recomputes the quotes first, so the client never sees prices for a stale
        // selection or balance.
        if (initialized && !level.isClientSide()) updateQuotes();
        super.broadcastChanges();
    }

    private boolean isUnlocked(String itemId) {
        return ultimate || TraderSavedData.get(level.getServer()).isUnlocked(itemId);
    }

    private void updateQuotes() {
        ServerConfig config = TraderConfig.get();
        ItemValidator validator = TraderConfig.validator(config);
        ItemStack sellStack = sellInput.getItem(0);
        ValidationResult sellValidation = validator.validate(sellStack, false);
        // Sell state: 0 for an empty slot, 2 when the validator rejects the stack, 3 when pricing
        // disables the item, and 1 when it can be sold.
        int sellState = sellStack.isEmpty() ? 0
                : !sellValidation.isApproved() ? 2
                : !PriceResolver.isEnabled(config, sellValidation.getNormalizedItemId()) ? 3 : 1;

        // The unit price is 0 unless the state is 1, so both the unit and total slots read 0 for
        // anything unsellable.
        long unit = sellState == 1
                ? PriceResolver.sellPrice(config, sellStack, sellValidation.getNormalizedItemId(), validator.isSpawnEgg(sellStack)) : 0L;
        writeInt(0, unit);
        writeInt(2, unit * sellStack.getCount());
        data.set(9, sellState);

        ItemStack previewStack = previews.getItem(0);
        ValidationResult previewValidation = validator.validate(previewStack, false);
        boolean purchasable = previewValidation.isApproved()
                && PriceResolver.isEnabled(config, previewValidation.getNormalizedItemId());
        long buyPrice = purchasable ? PriceResolver.buyPrice(PriceResolver.sellPrice(
                config, previewStack, previewValidation.getNormalizedItemId(), validator.isSpawnEgg(previewStack))) : 0L;
        boolean upgradeOffer = isUpgradeOffer(previewStack);
        // For the upgrade item, the configured upgrade price replaces the derived buy price, and
        // the unlocked flag is forced to 1.
        if (upgradeOffer) buyPrice = config.getUltimateTraderPriceCopper();
        writeInt(4, buyPrice);
        data.set(8, upgradeOffer || (purchasable && isUnlocked(previewValidation.getNormalizedItemId())) ? 1 : 0);
        writeInt(6, CoinPurse.balance(owner));
        data.set(10, page);
        // Pages round up with a floor of one: 37 matches give (37 + 17) / 18 = 3 pages, and 0
        // matches still give 1.
        data.set(11, Math.max(1, (catalog.size() + CATALOG_SIZE - 1) / CATALOG_SIZE));
        data.set(12, catalog.size());
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the owning player's server-side menu acts on button presses.
        if (level.isClientSide() || player != owner || !stillValid(player)) return false;
        boolean changed = switch (id) {
            case BUTTON_SELL -> sell(player);
            case BUTTON_BUY -> buy(player, 1);
            case BUTTON_PREVIOUS_PAGE -> changePage(-1);
            case BUTTON_NEXT_PAGE -> changePage(1);
            case BUTTON_BUY_8 -> buy(player, 8);
            case BUTTON_BUY_32 -> buy(player, 32);
            case BUTTON_BUY_64 -> buy(player, 64);
            default -> false;
        };
        // The broadcast runs even after a failed action, so the client's quotes and balance stay
        // current.
        broadcastChanges();
        return changed;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput type, Player player) {
        // Slot 0, the player inventory and outside clicks use normal handling. Clicks on the
        // selected preview do nothing, and only a left or right pickup on a catalog slot selects
        // it.
        if (slotIndex < SELECTED_SLOT || slotIndex >= PLAYER_START) {
            super.clicked(slotIndex, button, type, player);
            return;
        }
        if (!level.isClientSide() && player == owner && stillValid(player)
                && slotIndex >= CATALOG_START && type == ContainerInput.PICKUP && (button == 0 || button == 1)) {
            ItemStack stack = slots.get(slotIndex).getItem();
            if (!stack.isEmpty()) {
                // Only a single display copy is placed into the selection; the player's cursor is
                // not touched.
                previews.setItem(0, stack.copyWithCount(1));
                broadcastChanges();
            }
        }
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Keeps double-click collect from drawing display copies out of the preview slots.
        return slot.container != previews && super.canTakeItemForPickAll(stack, slot);
    }

    private boolean changePage(int delta) {
        // The page may step out of range here, because filterCatalog clamps it to the valid pages.
        page += delta;
        filterCatalog();
        return true;
    }

    public boolean setSearch(Player player, String requestedSearch) {
        if (level.isClientSide() || player != owner || !stillValid(player)
                || requestedSearch == null || requestedSearch.length() > TraderNetwork.MAX_QUERY) return false;
        // Trims, lowercases and collapses whitespace, so "  Oak   LOG " becomes "oak log".
        String normalized = requestedSearch.strip().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        if (search.equals(normalized)) return true;
        search = normalized;
        // A new search starts at the first page and clears the selection, so no hidden item stays
        // selected.
        page = 0;
        previews.setItem(0, ItemStack.EMPTY);
        filterCatalog();
        broadcastChanges();
        return true;
    }

    private boolean isUpgradeOffer(ItemStack stack) {
        return !ultimate && stack.is(TraderBlocks.ULTIMATE_TRADER_ITEM.get());
    }

    private void rebuildCatalog() {
        eligibleCatalog.clear();
        ServerConfig config = TraderConfig.get();
        ItemValidator validator = TraderConfig.validator(config);
        TraderSavedData saved = TraderSavedData.get(level.getServer());

        // Scans the whole item registry. Each item must pass validation and have trading enabled,
        // and it must also be unlocked unless this is the ultimate variant.
        for (Item item : BuiltInRegistries.ITEM) {
            ValidationResult validation = validator.validate(new ItemStack(item), false);
            if (validation.isApproved()
                    && PriceResolver.isEnabled(config, validation.getNormalizedItemId())
                    && (ultimate || saved.isUnlocked(validation.getNormalizedItemId()))) {
                addCatalogEntry(validation.getNormalizedStack().copyWithCount(1));
            }
        }
        // Sorting by registry id string gives a stable order across rebuilds.
        eligibleCatalog.sort(Comparator.comparing(
                entry -> BuiltInRegistries.ITEM.getKey(entry.stack().getItem()).toString()));

        // The upgrade item is inserted after sorting, so it always heads the catalog of a
        // non-ultimate trader.
        if (!ultimate) {
            ItemStack trader = new ItemStack(TraderBlocks.ULTIMATE_TRADER_ITEM.get());
            eligibleCatalog.addFirst(new CatalogEntry(trader, searchText(trader)));
        }
        filterCatalog();
    }

    private static String searchText(ItemStack stack) {
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        // Matches on both id and display name: the oak log gives "minecraft:oak log oak log".
        return (id + " " + stack.getHoverName().getString()).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    private void addCatalogEntry(ItemStack stack) {
        eligibleCatalog.add(new CatalogEntry(stack, searchText(stack)));
    }

    private void filterCatalog() {
        catalog.clear();
        // Search terms get the same underscore replacement, so "oak_log" also matches. An empty
        // search splits into one empty term, which every entry contains, so everything matches.
        String[] terms = search.replace('_', ' ').split(" ");
        for (CatalogEntry entry : eligibleCatalog) {
            boolean matches = true;
            for (String term : terms) {
                if (!entry.searchText().contains(term)) { matches = false; break; }
            }
            if (matches) catalog.add(entry.stack());
        }

        int pageCount = Math.max(1, (catalog.size() + CATALOG_SIZE - 1) / CATALOG_SIZE);
        // Clamps the page: with 37 matches and page 5, the page becomes 2, which shows only index
        // 36.
        page = Math.max(0, Math.min(page, pageCount - 1));
        for (int i = 0; i < CATALOG_SIZE; i++) {
            int index = page * CATALOG_SIZE + i;
            previews.setItem(CATALOG_START - 1 + i,
                    index < catalog.size() ? catalog.get(index).copy() : ItemStack.EMPTY);
        }
    }


    private record CatalogEntry(ItemStack stack, String searchText) {}
    /**
     * Sells the whole stack in the input slot. If validation, enablement or a positive total
     * fails, the player gets a message and nothing changes.
     */
    private boolean sell(Player player) {
        ItemStack sold = sellInput.getItem(0);
        ServerConfig config = TraderConfig.get();
        ItemValidator validator = TraderConfig.validator(config);
        ValidationResult validation = validator.validate(sold, false);
        if (!validation.isApproved()) return fail(player, validation.getReason());

        String itemId = validation.getNormalizedItemId();
        if (!PriceResolver.isEnabled(config, itemId)) {
            return fail(player, "Trading this item is disabled in prices.csv.");
        }
        long total = PriceResolver.sellPrice(config, sold, itemId, validator.isSpawnEgg(sold)) * sold.getCount();
        if (total <= 0) return fail(player, "This item has no trade value.");

        int count = sold.getCount();
        Component soldName = sold.getHoverName();
        // The sold item becomes the buy selection before the slot is emptied.
        previews.setItem(0, validation.getNormalizedStack().copyWithCount(1));
        // Removing without an update skips the setChanged hook; clickMenuButton broadcasts
        // afterwards instead.
        sellInput.removeItemNoUpdate(0);
        TraderSavedData.get(level.getServer()).unlock(itemId);
        CoinPurse.deposit(player, total);
        // Rebuilding after the unlock makes the newly sold item appear in the buy catalog at once.
        rebuildCatalog();
        player.sendSystemMessage(Component.translatable(
                "universaltrader.trade.sold", count, soldName, total));
        return true;
    }

    private boolean buy(Player player, int count) {
        ItemStack selected = previews.getItem(0);
        // The quantity must be one of 1, 8, 32 or 64 and must not exceed the selected item's stack
        // size, so a 16-stack item cannot be bought 32 at a time.
        if (!isBuyQuantity(count) || selected.isEmpty() || count > selected.getMaxStackSize()) {
            return fail(player, "That quantity exceeds the selected item's stack size.");
        }

        ServerConfig config = TraderConfig.get();
        // The upgrade purchase skips validation and unlock checks and charges the configured price
        // for each item.
        if (isUpgradeOffer(selected)) {
            // multiplyExact throws ArithmeticException instead of wrapping if the total overflows
            // a long.
            long upgradeTotal = Math.multiplyExact(config.getUltimateTraderPriceCopper(), count);
            if (!CoinPurse.withdraw(player, upgradeTotal)) {
                return fail(player, "Each Ultimate Trader costs 576 gold. Not enough coins for this quantity.");
            }
            ItemStack delivered = new ItemStack(TraderBlocks.ULTIMATE_TRADER_ITEM.get(), count);
            // Whatever does not fit in the inventory is dropped at the player.
            if (!player.getInventory().add(delivered)) player.drop(delivered, false);
            player.sendSystemMessage(Component.translatable(
                    "universaltrader.trade.bought", count, selected.getHoverName(), upgradeTotal));
            return true;
        }

        ItemValidator validator = TraderConfig.validator(config);
        ValidationResult validation = validator.validate(selected, false);
        if (!validation.isApproved()) {
            return fail(player, "Choose an item in the buy catalog, or place a sample in the sell slot.");
        }

        String itemId = validation.getNormalizedItemId();
        if (!PriceResolver.isEnabled(config, itemId)) {
            return fail(player, "Trading this item is disabled in prices.csv.");
        }
        if (!isUnlocked(itemId)) {
            return fail(player, "Sell this item once to unlock buying it in this world.");
        }
        // The buy price is derived from the sell price through PriceResolver.buyPrice, the same
        // way updateQuotes computes it.
        long unit = PriceResolver.buyPrice(PriceResolver.sellPrice(
                config, selected, itemId, validator.isSpawnEgg(selected)));
        long total = Math.multiplyExact(unit, count);
        if (total <= 0 || !CoinPurse.withdraw(player, total)) {
            return fail(player, "Not enough coins. Keep coins in your inventory; change is automatic.");
        }

        // Delivers the validator's normalized stack, not the preview copy itself.
        ItemStack delivered = validation.getNormalizedStack().copyWithCount(count);
        if (!player.getInventory().add(delivered)) player.drop(delivered, false);
        player.sendSystemMessage(Component.translatable(
                "universaltrader.trade.bought", count, selected.getHoverName(), total));
        return true;
    }

    private boolean fail(Player player, String message) {
        player.sendSystemMessage(Component.literal(message));
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int fromIndex) {
        // Preview slots never shift-click, and out-of-range indices return nothing.
        if (fromIndex < 0 || fromIndex >= slots.size()
                || (fromIndex >= SELECTED_SLOT && fromIndex < PLAYER_START)) return ItemStack.EMPTY;
        Slot slot = slots.get(fromIndex);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack source = slot.getItem();
        ItemStack original = source.copy();
        // A shift-click on the sell slot sends its stack to the player inventory, filling from the
        // end. A shift-click on a player slot moves that stack into the sell slot.
        boolean moved = fromIndex == 0 ? moveItemStackTo(source, PLAYER_START, slots.size(), true)
                : moveItemStackTo(source, 0, 1, false);
        if (!moved) return ItemStack.EMPTY;
        if (source.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, source);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks against the block type for this menu's variant at the stored position, so the
        // menu closes if the block changes or the player moves away.
        return stillValid(access, player, ultimate ? TraderBlocks.ULTIMATE_TRADER.get() : TraderBlocks.TRADER.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Returns whatever is left in the sell slot to the player when the menu closes.
        if (!level.isClientSide()) clearContainer(player, sellInput);
    }
}
