/*
 * Holds the fixed item pools as public string arrays: Latin letters in upper and lower case,
 * binary and decimal digits, and Chinese lists of provinces and regions, idioms, countries,
 * everyday nouns and well-known people. Any code can reassign the elements, so a caller that
 * reorders an array changes the order every other user sees.
 */
package constants;

/**
 * The character sets the memory games draw their items from.
 */
public class CharSets {
    // Letter-mode N-Back shuffles this array in place each round.
    public static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Only two items, so random draws from it repeat often.
     */
    public static final String[] BINARY_CHARS = {"0", "1"};

    /**
     * Listed in order, so each item's index equals its numeric value.
     */
    public static final String[] DIGIT_CHARS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    // Lower case, as the letter games' keyboard (an e-mail field) types them.
    public static final String[] LETTER_CHARS = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    /**
     * Entries are two or three characters long, so anything showing them cannot assume a fixed
     * width.
     */
    public static final String[] PROVINCE_CHARS = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
            "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"};

    /**
     * Every entry is a four-character idiom.
     */
    public static final String[] IDIOM_CHARS = {"一心一意", "三心二意", "四面八方", "五光十色", "六神无主",
            "七上八下", "九牛一毛", "十全十美", "百发百中", "千军万马", "万紫千红", "画龙点睛", "守株待兔",
            "亡羊补牢", "对牛弹琴", "井底之蛙", "掩耳盗铃", "刻舟求剑", "杯弓蛇影", "狐假虎威", "叶公好龙",
            "胸有成竹", "半途而废", "持之以恒", "水滴石穿", "温故知新", "举一反三", "学以致用", "自强不息",
            "鸟语花香", "春暖花开", "风和日丽", "山清水秀", "诚心诚意", "专心致志", "聚精会神"};

    /**
     * Names run from two to four characters.
     */
    public static final String[] COUNTRY_CHARS = {"中国", "日本", "韩国", "印度", "泰国", "越南", "新加坡",
            "俄罗斯", "英国", "法国", "德国", "意大利", "西班牙", "葡萄牙", "荷兰", "瑞士", "瑞典", "挪威",
            "芬兰", "丹麦", "希腊", "埃及", "南非", "肯尼亚", "美国", "加拿大", "墨西哥", "巴西", "阿根廷",
            "智利", "秘鲁", "澳大利亚", "新西兰", "土耳其", "伊朗", "蒙古"};

    /**
     * Every entry is exactly two characters.
     */
    public static final String[] VOCABULARY_CHARS = {"苹果", "香蕉", "汽车", "飞机", "书包", "铅笔", "桌子",
            "椅子", "电脑", "手机", "太阳", "月亮", "星星", "河流", "森林", "大海", "花朵", "小猫", "小狗",
            "老虎", "熊猫", "火车", "雨伞", "钥匙", "眼镜", "杯子", "蜡烛", "钢琴", "足球", "帽子", "面包",
            "牛奶", "窗户", "镜子", "风筝", "灯塔"};

    /**
     * Chinese and foreign figures mixed, with names of two to four characters.
     */
    public static final String[] FAMOUS_CHARS = {"孔子", "孟子", "老子", "庄子", "李白", "杜甫", "苏轼",
            "白居易", "屈原", "司马迁", "诸葛亮", "岳飞", "秦始皇", "汉武帝", "唐太宗", "李时珍", "张衡",
            "祖冲之", "鲁迅", "牛顿", "爱因斯坦", "达尔文", "居里夫人", "爱迪生", "莎士比亚", "贝多芬",
            "莫扎特", "达芬奇", "伽利略", "哥伦布", "拿破仑", "林肯", "图灵", "诺贝尔"};
}
