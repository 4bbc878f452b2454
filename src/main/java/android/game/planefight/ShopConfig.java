/*
 * Holds the shop tables as parallel static arrays indexed by product slot 0 to 20, giving each
 * slot a price, a confirmation text, a code and a button label. Each of the five arrays has 21
 * entries, so one slot number picks matching values across all of them. The static block fills
 * indices so that each slot maps to itself.
 */
package android.game.planefight;

public class ShopConfig {
    /**
     * Slot i's price is prices[i]; for example, slot 2 costs 100 and slot 10 costs 1000.
     */
    public static final int[] prices = new int[]{600, 200, 100, 200, 100, 200, 400, 200, 400, 600, 1000, 400, 200, 200, 200, 200, 200, 300, 200, 800, 1000};
    public static final String[] productDescriptions = new String[]{"领取雷霆豪礼，尽享空战盛宴", "敌人不灭，战斗不止，只需要支付信息费2元（不含通讯费）就可以满状态原地复活，是否确认支付", "使用生命蓄力，需要支付信息费1元（不含通讯费），是否确认支付", "使用超级导弹，需要支付信息费2元（不含通讯费），是否确认支付", "使用光波护盾，需要支付信息费1元（不含通讯费），是否确认支付", "使用暴走战神，需要支付信息费2元（不含通讯费），是否确认支付", "领取超值礼包（包含生命蓄力X2，超级导弹X2，光波护盾X2,暴走战胜X2），只需要支付信息费4元（不含通讯费），是否确认支", "领取6000金币，信息费2元（不含通信费）通过短信代收，是否确认支付。", "领取15000金币，信息费4元（不含通信费）通过短信代收，是否确认支付。", "领取25000金币，信息费6元（不含通信费）通过短信代收，是否确认支付。", "领取50000金币，信息费10元（不含通信费）通过短信代收，是否确认支付。", "轻轻一点，满级僚机唾手可得，只需要支付信息费4元（不含通讯费），是否确认支付", "雷暴战机升至满级，只需要支付信息费2元（不含通讯费），是否确认支付", "炙焰战机升至满级，只需要支付信息费2元（不含通讯费），是否确认支付", "飓风战机升至满级，只需要支付信息费2元（不含通讯费），是否确认支付", "生命值不足？没关系，升满级后您将后顾无忧。只需要支付信息费2元（不含通讯费），是否确认支付", "护盾持续力低？有办法，升满级后能大幅度增加持续时间。只需要支付信息费2元（不含通讯费），是否确认支付", "直升满级，马上体验战神附体的快感。只需要支付信息费3元（不含通讯费），是否确认支付", "秒升满级，消灭眼前一切敌人。只需要支付信息费2元（不含通讯费），是否确认支付", "领取超值礼包（包含生命蓄力X5，超级导弹X5，光波护盾X5，金币38888），只需要支付信息费8元（不含通讯费），是否确认支", "领取原地复活道具X6"};
    /**
     * Slots 1 to 5, 8 and 9 have empty codes, while the other slots have three-digit codes.
     */
    public static final String[] productCodes = new String[]{"001", "", "", "", "", "", "004", "005", "", "", "006", "007", "008", "009", "010", "011", "012", "013", "014", "003", "002"};
    /**
     * Its length of 21 matches the other tables, and any entry the static block does not set keeps
     * Java's default of 0.
     */
    public static final int[] indices = new int[21];
    public static final String[] purchaseLabels = new String[]{"购买激活", "购买复活", "购买生命蓄力", "购买超级导弹", "购买光波护盾", "购买暴走战神", "购买4元大礼包", "购买6000金币", "购买15000金币", "购买25000金币", "购买50000金币", "侧方战机一键满级", "雷暴战机一键满级", "炙焰战机一键满级", "飓风战机一键满级", "生命蓄力一键满级", "光波护盾一键满级", "暴走战神一键满级", "超级导弹一键满级", "购买8元大礼包", "购买10元大礼包"};

    // Identity mapping of product slots; slot 0 stays 0.
    static {
        indices[1] = 1;
        indices[2] = 2;
        indices[3] = 3;
        indices[4] = 4;
        indices[5] = 5;
        indices[6] = 6;
        indices[7] = 7;
        indices[8] = 8;
        indices[9] = 9;
        indices[10] = 10;
        indices[11] = 11;
        indices[12] = 12;
        indices[13] = 13;
        indices[14] = 14;
        indices[15] = 15;
        indices[16] = 16;
        indices[17] = 17;
        indices[18] = 18;
        indices[19] = 19;
        indices[20] = 20;
    }
}
