// Stand-in for Minecraft's Blocks: the blocks the project names, and a few the console builds with.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    /**
     * Built from plant(), so air counts as cross-drawn and non-colliding; Minecraft's air has an
     * invisible render shape.
     */
    public static final Block AIR = register("air", new Block(Properties.of().plant().sound(SoundType.STONE)));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    public static final Block BARRIER = register("barrier", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().sound(SoundType.GRASS)));
    /**
     * Sand, red sand and gravel are plain blocks here with no gravity, where Minecraft makes them
     * fall when unsupported.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().sound(SoundType.SAND).tag(BlockTags.SAND)));
    public static final Block RED_SAND = register("red_sand", new Block(Properties.of().sound(SoundType.SAND).tag(BlockTags.SAND)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().sound(SoundType.GRAVEL)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().sound(SoundType.WOOD).tag(BlockTags.LOGS)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().sound(SoundType.WOOD).tag(BlockTags.PLANKS)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().noOcclusion().sound(SoundType.GRASS).tag(BlockTags.LEAVES)));
    public static final Block CHEST = register("chest", new Block(withBlockEntity(Properties.of().noOcclusion().sound(SoundType.WOOD))));
    /**
     * Water here has no level property and is always a source; Minecraft's water block carries a
     * level.
     */
    public static final Block WATER = register("water", new Block(water(Properties.of().plant())));
    public static final Block GLASS = register("glass", new Block(Properties.of().noOcclusion().sound(SoundType.GLASS)));
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().noOcclusion().sound(SoundType.GLASS)));
    public static final Block TINTED_GLASS = register("tinted_glass", new Block(Properties.of().noOcclusion().sound(SoundType.GLASS)));
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new StainedGlassBlock(Properties.of().noOcclusion().sound(SoundType.GLASS)));
    public static final Block WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane", new StainedGlassPaneBlock(Properties.of().noOcclusion().sound(SoundType.GLASS)));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(Properties.of().sound(SoundType.AMETHYST)));
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(Properties.of().sound(SoundType.AMETHYST)));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new Block(Properties.of().noOcclusion().sound(SoundType.AMETHYST)));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(Properties.of().plant()));
    public static final Block LARGE_FERN = register("large_fern", new DoublePlantBlock(Properties.of().plant()));
    public static final Block TALL_DRY_GRASS = register("tall_dry_grass", new DoublePlantBlock(Properties.of().plant()));
    public static final Block SUNFLOWER = register("sunflower", new DoublePlantBlock(Properties.of().plant()));
    public static final Block LILAC = register("lilac", new DoublePlantBlock(Properties.of().plant()));
    public static final Block ROSE_BUSH = register("rose_bush", new DoublePlantBlock(Properties.of().plant()));
    public static final Block PEONY = register("peony", new DoublePlantBlock(Properties.of().plant()));
    public static final Block PITCHER_PLANT = register("pitcher_plant", new DoublePlantBlock(Properties.of().plant()));
    public static final Block SHORT_GRASS = plant("short_grass");
    public static final Block FERN = plant("fern");
    public static final Block SHORT_DRY_GRASS = plant("short_dry_grass");
    public static final Block WARPED_ROOTS = plant("warped_roots");
    public static final Block CRIMSON_ROOTS = plant("crimson_roots");
    public static final Block NETHER_SPROUTS = plant("nether_sprouts");
    public static final Block HANGING_ROOTS = plant("hanging_roots");
    public static final Block BUSH = plant("bush");
    public static final Block DEAD_BUSH = plant("dead_bush");
    public static final Block SWEET_BERRY_BUSH = plant("sweet_berry_bush");
    public static final Block FIREFLY_BUSH = plant("firefly_bush");
    public static final Block WILDFLOWERS = plant("wildflowers");
    public static final Block LEAF_LITTER = plant("leaf_litter");
    public static final Block WHEAT = plant("wheat");
    public static final Block CARROTS = plant("carrots");
    public static final Block POTATOES = plant("potatoes");
    public static final Block BEETROOTS = plant("beetroots");
    public static final Block TORCHFLOWER_CROP = plant("torchflower_crop");
    public static final Block PITCHER_CROP = plant("pitcher_crop");
    public static final Block DANDELION = plant("dandelion");
    public static final Block POPPY = plant("poppy");
    public static final Block BLUE_ORCHID = plant("blue_orchid");
    public static final Block ALLIUM = plant("allium");
    public static final Block AZURE_BLUET = plant("azure_bluet");
    public static final Block RED_TULIP = plant("red_tulip");
    public static final Block ORANGE_TULIP = plant("orange_tulip");
    public static final Block WHITE_TULIP = plant("white_tulip");
    public static final Block PINK_TULIP = plant("pink_tulip");
    public static final Block OXEYE_DAISY = plant("oxeye_daisy");
    public static final Block CORNFLOWER = plant("cornflower");
    public static final Block LILY_OF_THE_VALLEY = plant("lily_of_the_valley");
    public static final Block TORCHFLOWER = plant("torchflower");
    public static final Block OPEN_EYEBLOSSOM = plant("open_eyeblossom");
    public static final Block CLOSED_EYEBLOSSOM = plant("closed_eyeblossom");
    /**
     * Cactus, bamboo, chorus plants, big dripleaf and lily pad get no collision here, though
     * Minecraft gives each a collision shape.
     */
    public static final Block CACTUS = plant("cactus");
    public static final Block SUGAR_CANE = plant("sugar_cane");
    public static final Block BAMBOO = plant("bamboo");
    public static final Block BAMBOO_SAPLING = plant("bamboo_sapling");
    public static final Block VINE = plant("vine");
    public static final Block WEEPING_VINES = plant("weeping_vines");
    public static final Block WEEPING_VINES_PLANT = plant("weeping_vines_plant");
    public static final Block TWISTING_VINES = plant("twisting_vines");
    public static final Block TWISTING_VINES_PLANT = plant("twisting_vines_plant");
    public static final Block CAVE_VINES = plant("cave_vines");
    public static final Block CAVE_VINES_PLANT = plant("cave_vines_plant");
    /**
     * Kelp and seagrass carry no water here, so their fluid state is empty; in Minecraft they
     * report water as their fluid.
     */
    public static final Block KELP = plant("kelp");
    public static final Block KELP_PLANT = plant("kelp_plant");
    public static final Block SEAGRASS = plant("seagrass");
    public static final Block TALL_SEAGRASS = plant("tall_seagrass");
    public static final Block LILY_PAD = plant("lily_pad");
    public static final Block BIG_DRIPLEAF = plant("big_dripleaf");
    public static final Block BIG_DRIPLEAF_STEM = plant("big_dripleaf_stem");
    public static final Block SMALL_DRIPLEAF = plant("small_dripleaf");
    public static final Block CHORUS_PLANT = plant("chorus_plant");
    public static final Block CHORUS_FLOWER = plant("chorus_flower");
    public static final Block BROWN_MUSHROOM = plant("brown_mushroom");
    public static final Block RED_MUSHROOM = plant("red_mushroom");
    public static final Block CRIMSON_FUNGUS = plant("crimson_fungus");
    public static final Block WARPED_FUNGUS = plant("warped_fungus");
    public static final Block OAK_SAPLING = plant("oak_sapling");
    public static final Block SPRUCE_SAPLING = plant("spruce_sapling");
    public static final Block BIRCH_SAPLING = plant("birch_sapling");
    public static final Block JUNGLE_SAPLING = plant("jungle_sapling");
    public static final Block ACACIA_SAPLING = plant("acacia_sapling");
    public static final Block DARK_OAK_SAPLING = plant("dark_oak_sapling");
    public static final Block CHERRY_SAPLING = plant("cherry_sapling");
    public static final Block MANGROVE_PROPAGULE = plant("mangrove_propagule");
    public static final Block AZALEA = plant("azalea");
    public static final Block FLOWERING_AZALEA = plant("flowering_azalea");

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }

    private static Block plant(String name) {
        return register(name, new Block(Properties.of().plant()));
    }

    private static Properties withBlockEntity(Properties properties) {
        properties.blockEntity = true;
        return properties;
    }

    private static Properties water(Properties properties) {
        properties.cross = false;
        properties.fluid = Fluids.WATER;
        return properties;
    }
}
