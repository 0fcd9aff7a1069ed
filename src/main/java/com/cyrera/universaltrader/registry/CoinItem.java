/*
 * An item that carries a fixed worth in copper units, set once at construction and read back
 * through a getter.
 */
package com.cyrera.universaltrader.registry;

import net.minecraft.world.item.Item;

public class CoinItem extends Item {
    private final int worthCopperUnits;

    public CoinItem(int worthCopperUnits, Properties properties) {
        super(properties);
        this.worthCopperUnits = worthCopperUnits;
    }

    public int getWorthCopperUnits() {
        return worthCopperUnits;
    }
}
