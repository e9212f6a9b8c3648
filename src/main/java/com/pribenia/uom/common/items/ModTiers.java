/*
 * Holds four Tier instances in static fields, each an anonymous class that returns fixed numbers
 * and a repair ingredient. It also holds two helpers that map armor pieces to numbers. WITHER and
 * DREAM_SHADOW both return 2431 from m_6609_, and STAR_PARTICLE and FANTASY_ENDING both return
 * 100001 and repair with Items.f_41852_. DREAM_SHADOW rebuilds its ingredient on every m_6282_
 * call, unlike the cached ingredient in ModArmorMaterials.
 */
package com.pribenia.uom.common.items;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ModTiers {

    /**
     * Repairs with Items.f_42686_, the same item as NETHER_STAR_MATERIAL in ModArmorMaterials.
     */
    public static Tier WITHER = new Tier() {
        @Override
        public int m_6609_() {
            return 2431;
        }

        @Override
        public float m_6624_() {
            return 13F;
        }

        @Override
        public float m_6631_() {
            return 8.5F;
        }

        @Override
        public int m_6604_() {
            return 5;
        }

        @Override
        public int m_6601_() {
            return 15;
        }

        @Override
        public Ingredient m_6282_() {
            return Ingredient.m_43929_(Items.f_42686_);
        }
    };

    public static Tier DREAM_SHADOW = new Tier() {
        @Override
        public int m_6609_() {
            return 2431;
        }

        @Override
        public float m_6624_() {
            return 20F;
        }

        @Override
        public float m_6631_() {
            return 11F;
        }

        @Override
        public int m_6604_() {
            return 6;
        }

        @Override
        public int m_6601_() {
            return 20;
        }

        @Override
        public Ingredient m_6282_() {
            // Builds a new Ingredient on each call, resolving DreamShadowMetalItem through
            // AutoRegisterManager every time.
            return Ingredient.m_43929_(AutoRegisterManager.ITEM_ARH().get(DreamShadowMetalItem.class));
        }
    };

    public static Tier STAR_PARTICLE = new Tier() {
        @Override
        public int m_6609_() {
            return 100001;
        }

        @Override
        public float m_6624_() {
            return 39.f;
        }

        // The int 16 is widened to the float 16.0.
        @Override
        public float m_6631_() {
            return 16;
        }

        @Override
        public int m_6604_() {
            return 7;
        }

        @Override
        public int m_6601_() {
            return 20;
        }

        @Override
        public Ingredient m_6282_() {
            return Ingredient.m_43929_(Items.f_41852_);
        }
    };

    public static Tier FANTASY_ENDING = new Tier() {
        @Override
        public int m_6609_() {
            return 100001;
        }

        @Override
        public float m_6624_() {
            return 64.f;
        }

        @Override
        public float m_6631_() {
            return 20;
        }

        @Override
        public int m_6604_() {
            return 8;
        }

        @Override
        public int m_6601_() {
            return 50;
        }

        @Override
        public Ingredient m_6282_() {
            return Ingredient.m_43929_(Items.f_41852_);
        }
    };

    /**
     * Returns 13, 15, 16 and 11 for boots, leggings, chestplate and helmet, matching
     * HEALTH_FUNCTION_FOR_TYPE in ModArmorMaterials; a type not listed keeps i at 0.
     */
    public static int DurabilityForTypeFunction(ArmorItem.Type equipmentSlot) {
        int i = 0;
        switch (equipmentSlot) {
            case BOOTS:
                i = 13;
                break;
            case LEGGINGS:
                i = 15;
                break;
            case CHESTPLATE:
                i = 16;
                break;
            case HELMET:
                i = 11;
                break;
        }
        return i;
    }

    /**
     * Returns 3, 6, 8 and 3 for boots, leggings, chestplate and helmet, and 0 for a type not
     * listed.
     */
    public static int DefenseForTypeFunction(ArmorItem.Type equipmentSlot) {
        int i = 0;
        switch (equipmentSlot) {
            case BOOTS:
                i = 3;
                break;
            case LEGGINGS:
                i = 6;
                break;
            case CHESTPLATE:
                i = 8;
                break;
            case HELMET:
                i = 3;
                break;
        }
        return i;
    }
}
