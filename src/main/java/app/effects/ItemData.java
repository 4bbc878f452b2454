package app.effects;

/**
 * One item built from ItemConfig's parallel arrays by id 0..13. Note the mapping: maxLevel comes
 * from flagsA, price from flagsB, duration from initialLevels. PlayerPlane reads duration as a
 * 1-based level.
 */
public class ItemData
{
    public int itemId;
    public String name;
    public String description;
    public String iconName;
    public int price;
    public int maxLevel;
    public int duration;
    public int unlockLevel;
    public int count;
    public boolean used;

    public ItemData(int id)
    {
        itemId = ItemConfig.indexes[id];
        name = ItemConfig.itemNames[id];
        description = ItemConfig.itemDescriptions[id];
        iconName = ItemConfig.itemIcons[id];
        price = ItemConfig.flagsB[id];
        maxLevel = ItemConfig.flagsA[id];
        duration = ItemConfig.initialLevels[id];
        unlockLevel = ItemConfig.tierTable[id];
    }

    public int getDuration()
    {
        return duration;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void addCount(int count)
    {
        this.count += count;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }
}
