// Stand-in for the game's block: a state for every combination of its property values.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.IdMapper;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    public static final IdMapper<BlockState> BLOCK_STATE_REGISTRY = new IdMapper<>();
    private final StateDefinition stateDefinition;
    private final List<BlockState> states = new ArrayList<>();
    private Item item;

    public Block(Properties properties, Property<?>... stateProperties) {
        super(properties);
        stateDefinition = new StateDefinition(List.of(stateProperties));
        addStates(new LinkedHashMap<>(), 0);
    }

    private void addStates(Map<Property<?>, Object> values, int index) {
        if (index == stateDefinition.getProperties().size()) {
            states.add(new BlockState(this, values));
            return;
        }
        Property<?> property = stateDefinition.getProperties().get(index);
        for (Object value : property.getPossibleValues()) {
            Map<Property<?>, Object> next = new LinkedHashMap<>(values);
            next.put(property, value);
            addStates(next, index + 1);
        }
    }

    public static int getId(BlockState state) { return BLOCK_STATE_REGISTRY.getId(state); }

    public List<BlockState> getStates() { return states; }

    /**
     * This is the first combination, with every property at its first value; the game's blocks
     * instead register their default state explicitly.
     */
    public BlockState defaultBlockState() { return states.get(0); }

    public StateDefinition getStateDefinition() { return stateDefinition; }

    public float getFriction() { return properties.friction; }

    public float getSpeedFactor() { return properties.speedFactor; }

    public float getJumpFactor() { return properties.jumpFactor; }

    public float getExplosionResistance() { return properties.resistance; }

    public FeatureFlagSet requiredFeatures() { return properties.requiredFeatures; }

    public Item asItem() { return item; }

    public void setItem(Item item) { this.item = item; }

    public record StateDefinition(List<Property<?>> properties) {
        public List<Property<?>> getProperties() { return properties; }
    }
}
