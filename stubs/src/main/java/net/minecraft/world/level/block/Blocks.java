// Stand-in for Minecraft's Blocks: the blocks the project names, and a few the console builds with.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().plant().sound(SoundType.STONE)));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    public static final Block BARRIER = register("barrier", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().sound(SoundType.GRASS)));
    public static final Block SAND = register("sand", new Block(Properties.of().sound(SoundType.SAND).tag(BlockTags.SAND)));
    public static final Block RED_SAND = register("red_sand", new Block(Properties.of().sound(SoundType.SAND).tag(BlockTags.SAND)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().sound(SoundType.GRAVEL)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().sound(SoundType.WOOD).tag(BlockTags.LOGS)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().sound(SoundType.WOOD).tag(BlockTags.PLANKS)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().noOcclusion().sound(SoundType.GRASS).tag(BlockTags.LEAVES)));
    public static final Block CHEST = register("chest", new Block(withBlockEntity(Properties.of().noOcclusion().sound(SoundType.WOOD))));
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
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().plant()));
    public static final Block FERN = register("fern", new Block(Properties.of().plant()));
    public static final Block SHORT_DRY_GRASS = register("short_dry_grass", new Block(Properties.of().plant()));
    public static final Block WARPED_ROOTS = register("warped_roots", new Block(Properties.of().plant()));
    public static final Block CRIMSON_ROOTS = register("crimson_roots", new Block(Properties.of().plant()));
    public static final Block NETHER_SPROUTS = register("nether_sprouts", new Block(Properties.of().plant()));
    public static final Block HANGING_ROOTS = register("hanging_roots", new Block(Properties.of().plant()));
    public static final Block BUSH = register("bush", new Block(Properties.of().plant()));
    public static final Block DEAD_BUSH = register("dead_bush", new Block(Properties.of().plant()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(Properties.of().plant()));
    public static final Block FIREFLY_BUSH = register("firefly_bush", new Block(Properties.of().plant()));
    public static final Block WILDFLOWERS = register("wildflowers", new Block(Properties.of().plant()));
    public static final Block LEAF_LITTER = register("leaf_litter", new Block(Properties.of().plant()));
    public static final Block WHEAT = register("wheat", new Block(Properties.of().plant()));
    public static final Block CARROTS = register("carrots", new Block(Properties.of().plant()));
    public static final Block POTATOES = register("potatoes", new Block(Properties.of().plant()));
    public static final Block BEETROOTS = register("beetroots", new Block(Properties.of().plant()));
    public static final Block TORCHFLOWER_CROP = register("torchflower_crop", new Block(Properties.of().plant()));
    public static final Block PITCHER_CROP = register("pitcher_crop", new Block(Properties.of().plant()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().plant()));
    public static final Block POPPY = register("poppy", new Block(Properties.of().plant()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new Block(Properties.of().plant()));
    public static final Block ALLIUM = register("allium", new Block(Properties.of().plant()));
    public static final Block AZURE_BLUET = register("azure_bluet", new Block(Properties.of().plant()));
    public static final Block RED_TULIP = register("red_tulip", new Block(Properties.of().plant()));
    public static final Block ORANGE_TULIP = register("orange_tulip", new Block(Properties.of().plant()));
    public static final Block WHITE_TULIP = register("white_tulip", new Block(Properties.of().plant()));
    public static final Block PINK_TULIP = register("pink_tulip", new Block(Properties.of().plant()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new Block(Properties.of().plant()));
    public static final Block CORNFLOWER = register("cornflower", new Block(Properties.of().plant()));
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", new Block(Properties.of().plant()));
    public static final Block TORCHFLOWER = register("torchflower", new Block(Properties.of().plant()));
    public static final Block OPEN_EYEBLOSSOM = register("open_eyeblossom", new Block(Properties.of().plant()));
    public static final Block CLOSED_EYEBLOSSOM = register("closed_eyeblossom", new Block(Properties.of().plant()));
    public static final Block CACTUS = register("cactus", new Block(Properties.of().plant()));
    public static final Block SUGAR_CANE = register("sugar_cane", new Block(Properties.of().plant()));
    public static final Block BAMBOO = register("bamboo", new Block(Properties.of().plant()));
    public static final Block BAMBOO_SAPLING = register("bamboo_sapling", new Block(Properties.of().plant()));
    public static final Block VINE = register("vine", new Block(Properties.of().plant()));
    public static final Block WEEPING_VINES = register("weeping_vines", new Block(Properties.of().plant()));
    public static final Block WEEPING_VINES_PLANT = register("weeping_vines_plant", new Block(Properties.of().plant()));
    public static final Block TWISTING_VINES = register("twisting_vines", new Block(Properties.of().plant()));
    public static final Block TWISTING_VINES_PLANT = register("twisting_vines_plant", new Block(Properties.of().plant()));
    public static final Block CAVE_VINES = register("cave_vines", new Block(Properties.of().plant()));
    public static final Block CAVE_VINES_PLANT = register("cave_vines_plant", new Block(Properties.of().plant()));
    public static final Block KELP = register("kelp", new Block(Properties.of().plant()));
    public static final Block KELP_PLANT = register("kelp_plant", new Block(Properties.of().plant()));
    public static final Block SEAGRASS = register("seagrass", new Block(Properties.of().plant()));
    public static final Block TALL_SEAGRASS = register("tall_seagrass", new Block(Properties.of().plant()));
    public static final Block LILY_PAD = register("lily_pad", new Block(Properties.of().plant()));
    public static final Block BIG_DRIPLEAF = register("big_dripleaf", new Block(Properties.of().plant()));
    public static final Block BIG_DRIPLEAF_STEM = register("big_dripleaf_stem", new Block(Properties.of().plant()));
    public static final Block SMALL_DRIPLEAF = register("small_dripleaf", new Block(Properties.of().plant()));
    public static final Block CHORUS_PLANT = register("chorus_plant", new Block(Properties.of().plant()));
    public static final Block CHORUS_FLOWER = register("chorus_flower", new Block(Properties.of().plant()));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new Block(Properties.of().plant()));
    public static final Block RED_MUSHROOM = register("red_mushroom", new Block(Properties.of().plant()));
    public static final Block CRIMSON_FUNGUS = register("crimson_fungus", new Block(Properties.of().plant()));
    public static final Block WARPED_FUNGUS = register("warped_fungus", new Block(Properties.of().plant()));
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Properties.of().plant()));
    public static final Block SPRUCE_SAPLING = register("spruce_sapling", new Block(Properties.of().plant()));
    public static final Block BIRCH_SAPLING = register("birch_sapling", new Block(Properties.of().plant()));
    public static final Block JUNGLE_SAPLING = register("jungle_sapling", new Block(Properties.of().plant()));
    public static final Block ACACIA_SAPLING = register("acacia_sapling", new Block(Properties.of().plant()));
    public static final Block DARK_OAK_SAPLING = register("dark_oak_sapling", new Block(Properties.of().plant()));
    public static final Block CHERRY_SAPLING = register("cherry_sapling", new Block(Properties.of().plant()));
    public static final Block MANGROVE_PROPAGULE = register("mangrove_propagule", new Block(Properties.of().plant()));
    public static final Block AZALEA = register("azalea", new Block(Properties.of().plant()));
    public static final Block FLOWERING_AZALEA = register("flowering_azalea", new Block(Properties.of().plant()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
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
