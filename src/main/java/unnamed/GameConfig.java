/*
 * Holds the game's shared configuration as public static fields, with no methods: localized menu,
 * dialog and button text, chat prefixes, colour tables, storage names, a font with its measured
 * height, layout sizes and a few mutable runtime flags. Everything lives in static state that is
 * created once when the class is first touched, and any code can read or reassign the non-final
 * fields at any time. The only dependency between fields is during initialization: the font must
 * exist before its height is measured, which the declaration order guarantees.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Every member is static and most are not final, so this class acts as one global store; a value
 * changed by one caller is seen by every other caller with no copying or synchronization, except
 * for the volatile flag.
 */
public class GameConfig {

    /**
     * A mutable short starting at 3; nothing here limits which values it may later take.
     */
    public static short mode = 3;

    /**
     * The array length and the position of each label are fixed by this literal, including the
     * many empty strings. If callers look labels up by position, deleting or inserting any entry,
     * even an empty one, shifts every later label to a new index.
     */
    public static String[] menuLabels = {"Cửa hàng", "Thu nạp thành viên", "Kho", "Đăng nhập", "Hành trang", "Chọn nhân vật", "Đấu giá", "Thuộc tính", "Tặng", "Chọn", "Chuộc", "Vào", "Thành tựu", "Thế giới", "Chức năng", "Kênh", "[Ấn]", "Người chơi xung quanh", "Danh sách NPC", "Nông trang", "Thiên tư", "Giới tính", "Thêm bạn", "Thêm danh sách đen", "Mở rộng", "Thu lại", "Đạo cụ sử dụng", "Bang phái", "Sôi nổi hằng ngày", "", "Chat", "", "Di chuyển (Trái)", "Di chuyển (Phải)", "Di chuyển (Trên)", "Di chuyển (Dưới)", "Đổi bảng phím tắt", "Ngồi", "Trạng thái", "Bản đồ thế giới", "Bạn nông trang", "Tên đội viên", "Danh sách đội ngũ", "Vật phẩm mới", "Châu báu", "Kì tài", "Thời trang", "Trang bị nhân vật", "Chiêu thức võ học", "Chi tiết kĩ năng", "Phản sư", "Thông tin vật phẩm", "Thị vệ thú cưỡi", "Quan hệ sư đồ", "Tìm khu vực", "Bái sư", "Nhận đệ", "Tạo", "Tự động", "Đội ngũ", "Kĩ năng sinh hoạt", "Đuổi", "Tăng", "Rời đội", "Kiểm tra cống hiến", "Nhận cống hiến", "Thực lực nhân vật", "Cụ thể phụ bản", "Mời", "Cụ thể hoạt động", "Nội lực", "Khí huyết", "Chân khí", "Kiểm tra đội", "Chi tiết hoạt động", "Ngoại giao", "Tài nguyên", "Xét duyệt", "Lịch sử", "Bạn thù", "Tự tạo", "Tưới", "Dẫn ra", "Nhiệm vụ có thể nhân", "Nhiệm vụ đã nhận", "Nhân vật", "Cao nhân điểm hoá", "Vào nông trang", "Bang phái bí thuật", "Chức năng hệ thống", "Xã giao nhanh", "Tìm kiếm", "Thông tin bang", "Độ thân mật", "Địa điểm", "Bị giết", "Phục thù", "Chế tạo", "Thu thập", "", "Vào", "Một giá", "ID", "Cụ thể nhiệm vụ", "Công xưng bang", "Vào", "Công lao", "Danh hiệu", "Trao tặng", "Huỷ bỏ", "Trống", "Đen", "Lam", "", "", "", "", "", " điểm ngộ", "", "Kênh thế giới", "Kênh riêng", "Kênh đội", "Kênh bang", "Kênh khu vực", "Kênh phe", "", "", "", "Xin", "Tầm nhìn", "5 ô", "10 ô", "Toàn bộ", "", "", "", "", "", "", "Tự động uống thuốc", "Thất bại", "Đã dùng hết", "", "", "", "", "", "", "", "", "", "", "Thách đấu", "Tên", "", "Môn phái", "", "", "Nông trường trang viên", "", "", "", "", "Chưa xong", "", "", "", "", "Hệ thống", "Đăng xuất trò chơi", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "Xếp hạng", "Giết", "Cống hiến bang", "Tăng tốc tu luyện", "", "", "", "", "Công cáo hệ thống", "Thực lực", "", "", "", ""};

    /**
     * A long table of prompts, errors and fragments. Some entries are partial sentences, such as a
     * leading or trailing run of spaces or a trailing comma, which suggests they are concatenated
     * with other text rather than shown alone. Markers such as @#, *0, *2 and *3 are stored
     * verbatim. The empty entries keep positions occupied, so the same rule about shifting indices
     * applies as for the menu labels.
     */
    public static String[] messages = {
        "http://wap.game.example",
        "Đội viên không thể sử dụng chức năng tìm quái tự động",
        "Khu vực này không thể sử dụng chức năng tìm quái tự động",
        "Kĩ năng này cần @# hồi xong mới có thể sử dụng!",
        "Các hạ không có yêu thú phù hợp, muốn trao trả 1 tiên tướng không?",
        "http://10.0.0.172:80", "*9Tên:*0",
        "Chỉ có đội trưởng mới có thể làm thao tác này!",
        "Chiêu thức này cần đạt trạng thái chỉ định mới có thể sử dụng.",
        ".png", "Xin lỗi, vật phẩm này không thể tách",
        "Mục tiêu đã chết!", "Bạn đã chết!",
        "Tạm thời chưa mở, hãy đợi!",
        "*0 là vật phẩm quý trọng, xác nhận vứt không?",
        "Mục tiêu không trong phạm vi kĩ năng!",
        "Bản đồ này không thể PK!",
        "Hãy nhập số lượng ngân lượng!",
        "Chọn mục tiêu sai!", "Bạn có xác nhận dẫn ra chân nguyen?",
        "Đóng", "Giản lược", "Chi tiết", "Toàn đồ", "Kinh nghiệm",
        "Lịch luyện", "Võ huân", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "Tự thân", "Mục tiêu",
        "Trạng thái không phù hợp, không thể sử dụng.",
        "Vật phẩm", "", "", "",
        "Xin lỗi, bạn chưa khoá vật phẩm giao dịch", "", "", "", "",
        "tử kinh mạch", "đả thông kinh mạch", "kiểm tra kinh mạch",
        "đả thông", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "Loại binh khí không phù hợp, không thể sử dụng kĩ năng này.",
        "Trạng thái hiện tại không thể sử dụng", "Không đủ!",
        "Đang hợp thành...", "[Mở]", "[Đóng]",
        "Đã đạt điểm mục tiêu, dừng tự động tìm đường",
        " dừng tự động tìm đường", "", "",
        "Không thể đến mục tiêu", "Tôi", "：", "với", "Bạn", "",
        "", "", "", "", "[100%]", "[75%]", "[50%]", "[25%]", "[0% Đóng]", "", "", "", "", "",
        "Mệnh cách", "", "", "", "", "", "", "", "Tin chat", "Hàng", "", "",
        "Thiết lập phím", "", "", "", "",
        "Không thể đến, hãy chọn khu vực khác!", "Cấp",
        "Vị trí", "Chọn bạn", "Nhập ID",
        "Hãy nhập ngân lượng muốn gửi",
        "Nhập ID một người chơi khác", "", "Chế tạo thành công!",
        "", "", "", "",
        "Chức năng chỉ có hiệu quả khi không tổ đội!", "", "", "",
        "", "", "", "", "", "", "Đợi lệnh", "Xuất chiến", "", "", "", "", "",
        "Trạng thái yếu, không thể xuất chiến!", "", "", "",
        "Nhập 1 tên mới:", "Tên không thể để trống!", "", "",
        "Có muốn giải tán đội không?",
        "Có muốn rời đội không?", "Bạn xác nhận đem    ",
        "Bạn xác nhận tăng    ", "", "", "", "Bạn xác nhận muốn xoá",
        "bạn hữu này không?", "", "", "", "", "", "Trang bị", "", "", "", "",
        "Sàng lọc", "Toàn bộ", "", "", "Đồ lục", "Đồ lam",
        "Đồ tím", "Đồ cam", "", "", "", "", "", "", "",
        "Hãy nhập số lượng chính xác!",
        "Bạn xác nhận lấy:_Giá khởi điểm:", "",
        "Hãy nhập giá chính xác!", "Thêm vật phẩm",
        "Nhập số lượng", "", "", "", "", "",
        "Trị số không đúng, hãy nhập lại!", "", "", "", "", "", "", "", "",
        "", "", "", "", "Giải tán", "", "", "*0 không?", "", "", "", "Nam", "Nữ", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "Khoá an toàn", "", "Ngân lượng mua*2", "",
        "Bạn xác nhận chi", "", "", "", "Thông tin gửi quá nhiều, hãy",
        "s sau gửi lại!", "", "", "", "", "", "", "", "Bạn cần điểm hoá:", "",
        "", "", "", "", "", "", "", "",
        "Sau khi nhường ngôi sẽ mất quyền kiểm soát bang, xác nhận chuyển ngôi bang chủ cho*3    ",
        "Bỏ nhiệm vụ này không?", "Hãy chọn vật phẩm thưởng",
        "    làm đội trưởng mới không?",
        "    Khai trừ khỏi đội?", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "Mời bạn vào", "Xác nhận nhận lời, quay lại cự tuyệt!",
        "    muốn kết minh với bản bang,", "", "", "",
        "Vật phẩm này không thể đấu giá hoặc giao dịch!", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "Quan sát", "Ẩn",
        "Tự động mời", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "Net cao tốc", "", "", "", "", "", "", "", "", "", "",
        "Phiên bản không đúng, hãy tải bản mới nhất!", "", "", "",
        "", "Hãy nhập số lượng",
        "Mục tiêu không trong bản đồ hiện tại!",
        "Hãy nhập tài khoản mật khẩu", "Hãy nhập tài khoản,",
        "Hãy nhập mật khẩu", "",
        "Hãy nhập cấp chính xác từ 1-120", "Hãy nhập",
        "Tài khoản không thể để trống",
        "Tài khoản có kí tự phi pháp",
        "Mật khẩu không thể để trống",
        "Mật khẩu có kí tự phi pháp", "", "", "", "", "", "",
        "Tài khoản xu", "Tài khoản kim điều", "Xu", "Kim điều", "", "", "",
        "Thú nuôi xuất chiến không giao dịch", "",
        "Bạn đã tắt chức năng thách đấu, cần mở ngay không?",
        "", "", "", "",
        "Bạn xác nhận muốn đóng trò chơi, vào trang chủ không?",
        "Chọn máy chủ", "", "", "", "", "", "", "", "Bạn xác nhận muốn bán",
        "Giá bán", "", "", "", "", "", "Ngân lượng có thể nhận:",
        "Ngân lượng có thể lưu:",
        "Hãy nhập số ngân lượng",
        "Đội ngũ đã đầy!", "", "", "Chặn hoàn toàn",
        "Hiển thị bên mình", "Hiển thị bên địch",
        "Hiển thị toàn bộ", "Tên người chặn",
        "Nhân vật chặn",
        "Sau khi xoá nhân vật, tất cả thông tin không thể hồi phục, xác nhận xoá nhân vật hiện tại không?",
        "★Bang chủ", "Thiết lập hiển thị", "", "", "", "", "", "", "", "", "", "", "",
        "Giúp đỡ", "Liên hệ phục vụ", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "",
        "Trong chiến đấu đều có thể dùng", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "Hiển thị", "",
        "Ngân lượng không đủ!", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "Tệ",
        "Cho vào vật phẩm muốn bán!", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "Trang bị nãy đã là cực phẩm", "", "", "", "",
        "", "", "Cấp thú nuôi ít nhất cần 20!", "",
        "Thú nuôi này đã cho vào bảng chính",
        "Thú nuôi này trong trạng thái xuất chiến, có xác nhận",
        "", "", "",
        "Chọn loại mục tiêu không đúng, hãy chọn lại mục tiêu",
        "Chạy trốn thành công!", "Chạy trốn thất bại!", "", "",
        "Thú nuôi cấp độ cao hơn 5 cấp không thể xuất chiến!",
        "", "", "", "", "", "", "", "", "", "Kí tự phi pháp, hãy nhập lại",
        "Đối phương tổ đội, xác nhận muốn mời thách đấu không?",
        "", "", "", "", "",
        "Đối phương tổ đội, xác nhận muốn PK không?",
        "Bạn ", " thăng cấp đến ", "", "", "", "", "", "", "", "", "", "", "",
        "Tài khoản hoặc mật khẩu nhập sai.", "", "", "", "",
        "Đăng kí tài khoản", "Đổi mật khẩu",
        "Vật phẩm này không thể vứt.", "",
        "*0 là vật phẩm quý, có muốn cho vào bảng giao dịch không?",
        "",
        "Tự động đi theo không thể sử dụng tự động tìm đường!",
        "Vật phẩm này không thể tặng!",
        "*0 là vật phẩm quý, xác nhận muốn tặng không?", "", "",
        "Bản đồ này không thể thao tác đội ngũ!", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "Mục tiêu không tồn tại!", "", "", "", "", "", "", "", "", "", "", "", "",
        "Đã thêm khoá", "Đã khoá",
        "Mật khẩu không chính xác, hãy nhập lại", "", "", ""};

    /**
     * Starts at the first page and is never bounded here; a caller that indexes with it must
     * range-check the value itself.
     */
    public static int pageIndex = 0;

    /**
     * Shared scroll position that starts at zero; as a plain static it is not reset automatically
     * when a different screen starts using it.
     */
    public static int scrollOffset = 0;

    /**
     * A mutable integer defaulting to 120; the unit is not fixed by anything in this class.
     */
    public static int speed = 120;

    /**
     * This string and the next several names are plain mutable statics, each distinct from the
     * others. Reassigning one changes the name every later reader sees, while anything already
     * stored under the old name stays where it is.
     */
    public static String loginRecordName = "PET_OL_Login_A";

    public static String loginScreenName = "PET_OL_LoginS_A";

    public static String registerName = "PET_OL_Register_A";

    public static String systemSetName = "PET_OL_SystemSet_A";

    public static String netSetName = "PET_OL_NetSet_A";

    public static String fengBaoName = "PET_OL_FengBaoID_A";

    public static String autoAddName = "PET_OL_AutoAdd_A";

    /**
     * Unlike its neighbours, this name has no trailing _A suffix.
     */
    public static String recordName = "Png_RecordS";

    /**
     * Another fixed name string, stored in the same way as the login and settings names above.
     */
    public static String skillDataName = "BAT_SK_DATA_A";

    public static String coverIndexName = "strRMS_coverIndexA";

    public static String coverPngName = "strRMS_coverPngA";

    /**
     * Eight prefixes; the last one ends with a colon instead of being bracketed, so text built
     * from it reads differently from the other seven.
     */
    public static String[] prefixes = {"[Thế]", "[Riêng]", "[Đội]", "[Bang]", "[Khu]", "[Minh]", "[Doanh]", "Hệ thống:"};

    /**
     * Seven colour names, the same count as the rows of colorSchemes below, so a single index in
     * the range 0 to 6 is valid for both arrays.
     */
    public static String[] colorNames = {"Đen", "Vàng đất", "Đỏ", "Phấn hồng", "Đỏ thẩm", "Xanh cỏ", "Lam sẫm"};

    /**
     * Six entries where every slot except index 4 holds a slash; index 4 holds a descriptive
     * phrase instead.
     */
    public static String[] separators = {"/", "/", "/", "/", "Wap tốc độ chậm", "/"};

    /**
     * Entry i always starts with the digit i and then lists its letters as upper and lower case
     * pairs. For example, index 7 is 7PpQqRrSs, nine characters long, and index 0 and 1 hold only
     * their digits. Indexing with a value outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] keypadLetters = {"0", "1", "2AaBbCc", "3DdEeFf", "4GgHhIi", "5JjKkLl", "6MmNnOo", "7PpQqRrSs", "8TtUuVv", "9WwXxYyZz"};

    /**
     * Font.getFont asks MIDP for the system face, plain style and small size. The device
     * may substitute its closest match, so pixel metrics must be measured rather than assumed.
     */
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Static initializers run in textual order, so font is already set when this line runs; moving
     * the font declaration below this line would make getHeight run on null during class
     * initialization and fail.
     */
    public static final int fontHeight = font.getHeight();

    /**
     * Starts equal to fontHeight but is not final, so it can be changed at runtime while
     * fontHeight keeps the measured value.
     */
    public static int lineHeight = font.getHeight();

    /**
     * Rows of ink in a measured text, set by GameUtil.measureTextOffset.
     */
    public static int textInkHeight = 0;

    /**
     * Fixed default dimensions in pixels that any caller may overwrite; nothing here ties them to
     * the screen size.
     */
    public static int panelWidth = 80;

    public static int panelHeight = 200;

    /**
     * volatile guarantees that a write from one thread becomes visible to reads in other threads.
     * It does not make compound check-then-set sequences atomic.
     */
    public static volatile boolean running = false;

    /**
     * Starts false and is never set in this class; any change must come from other code.
     */
    public static boolean hasLoaded = false;

    /**
     * Thirty-six characters in total: the 26 lowercase letters followed by the 10 digits, with no
     * uppercase letters or symbols.
     */
    public static String charset = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Eleven packed colour integers. Index 8 has the same value as the second entry of tabColors,
     * so changing one without the other breaks that match.
     */
    public static final int[] colorPalette = {16777215, 6776679, 16711680, 65280, 65535, 16740616, 16776960, 16711935, 15615, 16580532, 11053224};

    /**
     * Two entries, so only indices 0 and 1 are valid.
     */
    public static final int[] tabColors = {0, 15615};

    /**
     * Forty-six key codes; as Java bytes each value is held in the range -128 to 127.
     */
    public static final byte[] keyCodes = {-7, -6, -3, -4, -1, -2, -5, 42, 35, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, -8};

    /**
     * Button and action labels, looked up in the same way as the other text tables. A few labels
     * occur twice, for example Huỷ, Xoá, Quên and Đạo cụ, so searching this array for a string
     * finds only the first occurrence.
     */
    public static String[] labels = {"Đặt cược", "Quay lại", "Kiểm tra", "Sử dụng", "Bang khác", "Vứt", "Xác nhận", "Cất", "Lấy", "Mua", "Bán", "Công cáo bang", "Nói thầm", "Tuyệt giao", "Danh sách đen", "Tôn chỉ", "Lương", "Danh vọng phe", "Lĩnh ngộ", "Tháo", "Giao dịch", "Phục chế", "Tổ đội", "Bạn", "Chặn", "Huỷ", "Học", "Thăng cấp", "Nghiên cứu", "Kiến tạo", "Tấn công", "Nhiệm vụ hoạt động", "Pháp bảo", "Đạo cụ", "Triệu hoán", "Bắt thú", "Phòng ngự", "Tự động", "Chạy trốn", "Môn phái", "Đặc biệt", "Xoá", "Cạnh tranh", "Kiểm tra vật phẩm", "Kiểm tra đối phương", "Thêm", "Đề nghị", "Đạo cụ", "Nguyên liệu", "Thú nuôi", "Thương thành xu", "Công nghệ", "Bổ nhiệm", "Khai trừ", "Tiếp nhận", "Không nhận", "Chủng tộc", "Liên hệ", "Chat", "Giúp", "Học trò", "Phím", "Đẩy", "Thông tin nhân vật", "Nhường ngôi", "Quên", "Hạ", "Bảo khố bang", "Thông tin lãnh địa", "Thị vệ", "Ô trống hành trang không đủ", "Theo dõi", "Điểm hoá", "Cơ bản", "Trao đổi", "Xếp vào", "Lấy ra", "Phe cánh", "Vào bang", "Tự động tìm đường", "Nhiệm vụ", "Tìm đường bản đồ", "Thiết lập hệ thống", "", "Tìm kiếm", "Bạn bè", "Chất lượng hình ảnh", "Đổi mục tiêu", "Trên", "Dưới", "Trái", "Phải", "Tấn công tinh lương", "Pháp thuật", "Võ học", "Thiết lập", "Cao nhất", "", "Không hiệu quả", "Chưa mở", "Thoát bang", "Chiêu thức", "Nội công", "Tin", "Tuyệt học", "Quản lý bang", "Hành trang", "Thuộc tính", "Sửa tên", "Phóng sinh", "Sinh hoạt", "Thú cưỡi", "Trao trả", "So sánh", "Xoá", "Quan hệ xã hội", "Khu vực", "Đặc kĩ", "Đấu võ", "Hướng dẫn giang hồ", "Tạm thời", "Vật phẩm", "Thành viên", "", "Đường chéo", "Đường thẳng", "Xanh nước biển", "Vàng sáng", "Than chì", "Cát vàng", "Xanh sẫm", "Đỏ tươi", "Nạp thẻ", "Du khách đăng ký", "Ngân lượng", "Gỗ", "Đá", "Thiết khoáng", "Tinh khoáng", "Hắc hoả", "Lấy hết", "Đổi", "Huỷ", "Của cải", "Hoàn thành", "Tìm quái", "Quên", "Đổi thông đạo", "Người chơi"};

    /**
     * Seven rows of four packed colours each. Row 0 supplies the defaults below: shadowColorB
     * equals row 0 column 1, highlightColor equals column 2 and accentColor equals column 3.
     * shadowColorA, however, does not equal row 0 column 0.
     */
    public static final int[][] colorSchemes = {{6316128, 1315860, 16775065, 15640632}, {14793612, 12886645, 16704453, 6176528}, {16555652, 16210758, 16766405, 16739930}, {16732300, 16724580, 16766405, 12714543}, {10000536, 6227253, 16752856, 10420833}, {3750201, 8969001, 10616576, 5282304}, {2244447, 6461692, 13424378, 1987253}};

    /**
     * A mutable default that matches no entry of colorSchemes, unlike the three fields after it.
     */
    public static int shadowColorA = 602421;

    /**
     * Initialized to the same value as colorSchemes[0][1] but held separately, so changing either
     * one does not update the other.
     */
    public static int shadowColorB = 1315860;

    /**
     * Same value as colorSchemes[0][2], copied as an int and not linked to the table.
     */
    public static int highlightColor = 16775065;

    /**
     * Same value as colorSchemes[0][3]; reassigning it leaves the scheme table unchanged.
     */
    public static int accentColor = 15640632;
}
