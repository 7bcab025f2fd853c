/*
 * Holds the app's shared lookup values as static fields of one class: string keys, request codes,
 * storage and asset paths, a color palette, and file-name and string-resource tables. Every path
 * field is a plain string built by concatenation once, when the class is first loaded. The storage
 * paths start from the external storage directory. The asset paths are relative and use forward
 * slashes or File.separator. Many fields are static but not final, so any code can reassign them,
 * and ad counters live here as process-wide mutable counts.
 */
package com.evvelix.businesscardmaker.Utility;

import android.os.Environment;

import com.evvelix.businesscardmaker.R;

import java.io.File;

public class Constants {

    /**
     * These key values are all distinct strings, so none of them can collide with another key in
     * this group.
     */
    public static final String KEY_CROP_FLAG = "crop_flag";
    public static final String KEY_CARD = "card";
    public static final String KEY_ACTION = "action";
    public static final String KEY_TYPE = "type";
    public static final String KEY_POSITION = "position";

    /**
     * Each font table entry is a folder, a slash and then the family name with one of these
     * suffixes, so "Aleo/Aleo" + KEY_FONT_REGULAR_OTF gives "Aleo/Aleo-Regular.otf".
     */
    public static final String KEY_FONT_REGULAR_OTF = "-Regular.otf";
    public static final String KEY_FONT_BOLD_OTF = "-Bold.otf";
    public static final String KEY_FONT_REGULAR_TTF = "-Regular.ttf";
    public static final String KEY_FONT_BOLD_TTF = "-Bold.ttf";

    /**
     * These are mutable static ints that Java starts at 0. They keep their values only for the
     * life of the process and are shared by all code that reads them.
     */
    public static int adCounter;
    public static int adSavedCounter;

    /**
     * Concatenating a prefix, a text such as "7", and KEY_WEBP gives "user_image_7.webp".
     */
    public static final String KEY_USER_IMAGE = "user_image_";
    public static final String KEY_COMPANY_LOGO = "company_logo_";
    public static final String KEY_WEBP = ".webp";

    /**
     * KEY_SIDE1 is written as a literal equal to KEY_SIDE1NAME + ".jpg". Editing one pair member
     * does not update the other, so the two must be changed together.
     */
    public static final String KEY_SIDE1 = "side1.jpg";
    public static final String KEY_SIDE2 = "side2.jpg";
    public static final String KEY_SIDE1NAME = "side1";
    public static final String KEY_SIDE2NAME = "side2";

    public static final String KEY_CUSTOM_CARD = "customcard";
    public static final String KEY_SAVED_CARD = "savedcard";
    public static final String KEY_IS_EDIT = "isedit";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_FOLDER = "folder";

    public static final String KEY_FONT_TYPE = "fonttype";
    public static final String KEY_FONT_NAME = "fontname";
    /**
     * Scaling a width of 1600 by this ratio gives 1008. The saveWidth and saveHeight pair gives
     * 900 / 1600 = 0.5625, so the two sizes are separate values.
     */
    public static final double CON_CANVAS_RATIO = 0.63;

    /**
     * These preference key names are static but not final, so they can be reassigned at runtime.
     */
    public static String PREF_CARD_COLOR = "cardcolor";
    public static String PREF_RATING = "rating";
    public static String PREF_RATING_COUNT = "ratingcount";
    public static String PREF_RATING_TAP_YES = "ratingtapyes";
    public static String PREF_RATING_TAP_YES_COUNT = "ratingtapyescount";

    public static String pathToFonts = "fonts";
    /**
     * The derived paths are computed at class initialization as "fonts/single" and "fonts/double".
     * A later change to pathToFonts does not update them.
     */
    public static String pathToSingleFonts = pathToFonts + "/single";
    public static String pathToDoubleFonts = pathToFonts + "/double";

    /**
     * Each asset folder ends with "/", so a file name appends directly, as in "images/symbols/" +
     * "ic_email.png".
     */
    public static String ASSETS_CARDS_TEMPLATES = "cards/templates/";
    public static String ASSETS_SYMBOL = "images/symbols/";
    public static String ASSETS_FONTS = "fonts/";

    /**
     * The request codes are pairwise distinct (1–5 and 7–13), so each one identifies a single kind
     * of result. SELECT_FONT sits out of numeric order with the value 8.
     */
    public static final int REQUEST_CODE_USER_IMAGE = 1;
    public static final int REQUEST_CODE_COMPANY_LOGO = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    public static final int REQUEST_CODE_SPEECH_RECOGNITION = 4;
    public static final int REQUEST_CODE_SHARE_CARD = 5;
    public static final int REQUEST_CODE_SELECT_CARD = 7;
    public static final int REQUEST_CODE_SELECT_SYMBOL = 9;
    public static final int REQUEST_CODE_CUSTOM_IMAGE = 10;
    public static final int REQUEST_CODE_TEMPLATE = 11;
    public static final int REQUEST_CODE_CROP_TEMPLATES = 12;
    public static final int REQUEST_CODE_SELECT_FONT = 8;
    public static final int REQUEST_CODE_IMAGE = 13;

    /**
     * Together these give a 1600 by 900 pixel size, a 16:9 shape.
     */
    public static int saveWidth = 1600;
    public static int saveHeight = 900;

    /**
     * Environment.getExternalStorageDirectory() is read once, when this class loads.
     * pathToSavedCards equals rootPath itself, so saved cards share the folder that holds the
     * other subfolders.
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardMaker";
    public static String pathToProfile = rootPath + File.separator + "profile_images";
    public static String pathToSavedCards = rootPath;
    public static String pathToSavedFonts = rootPath + File.separator + "fonts";
    public static String pathToSavedSymbols = rootPath + File.separator + "symbols";
    public static String pathToSavedImages = rootPath + File.separator + "images";
    public static String pathToTemp = rootPath + File.separator + "temp";
    public static String pathToSavedCustomCards = rootPath + File.separator + "customcards";

    /**
     * These relative paths join folder names with File.separator, giving for example "cards" + "/"
     * + "horizontal" on Android.
     */
    public static String pathToHCards = "cards" + File.separator + "horizontal";
    public static String pathToVCards = "cards" + File.separator + "vertical";
    public static String pathToSCards = "cards" + File.separator + "square";
    public static String pathToHDSCards = "cards" + File.separator + "horizontaldoubleside";
    public static String pathToVDSCards = "cards" + File.separator + "verticaldoubleside";
    public static String pathToImageSide1 = "images" + File.separator + "side1";
    public static String pathToImageSide2 = "images" + File.separator + "side2";
    public static String pathToCanvasSmallCard = "images" + File.separator + "canvas" + File.separator + "small";
    public static String pathToCanvasCard = "images" + File.separator + "canvas";

    /**
     * Entries are hex color strings addressed by index. "#0077b5" sits at both index 2 and index
     * 10, so two positions give the same color.
     */
    public static String[] colors = new String[]{
            "#3b5999", "#55acee", "#0077b5", "#34465d", "#410093", "#3f729b", "#00aff0",
            "#21759b", "#1ab7ea", "#4c75a3", "#0077b5", "#dd4b39", "#bd081c", "#cd201f", "#eb4924",
            "#ff5700", "#b92b27", "#df2029", "#da552f", "#ff6600", "#25d366", "#09b83e", "#02b875",
            "#00b489", "#3aaf85", "#ea4c89", "#ff0084", "#f94877", "#fffc00",
            "#131418", "#000000", "#ffffff"};

    /**
     * Names are plain file names with no folder, suited to appending after a folder path such as
     * ASSETS_SYMBOL.
     */
    public static String[] alSymbol = {"ic_address.png", "ic_email.png", "ic_phone.png",
            "ic_phone2.png", "ic_username_small.png", "ic_website.png", "sym_android.png",
            "sym_apple.png", "sym_facebook.png", "sym_googleplus.png", "sym_internet.png",
            "sym_phone.png", "sym_pinterest.png", "sym_tumblr.png", "sym_twitter.png",
            "sym_twitterbird.png", "sym_wifi.png", "ic_picture.png", "ic_camera.png", "ic_square.png",
            "ic_square_rounded.png", "ic_rectangle.png", "ic_circle.png", "ic_line.png"};
    /**
     * The array order decides position, not the number in the name, so index 0 is
     * "img_26_front.jpg".
     */
    public static String[] alTemplatesFront = {"img_26_front.jpg", "img_25_front.jpg",
            "img_23_front.jpg", "img_30_front.jpg", "img_24_front.jpg",
            "img_28_front.jpg", "img_12_front.jpg", "img_16_front.jpg", "img_1_front.jpg",
            "img_11_front.jpg", "img_27_front.jpg", "img_2_front.jpg", "img_29_front.jpg",
            "img_14_front.jpg", "img_3_front.jpg", "img_15_front.jpg", "img_4_front.jpg",
            "img_5_front.jpg", "img_10_front.jpg", "img_13_front.jpg", "img_17_front.jpg",
            "img_31_front.jpg", "img_32_front.jpg", "img_33_front.jpg", "img_34_front.jpg",
            "img_35_front.jpg", "img_36_front.jpg", "img_37_front.jpg", "img_38_front.jpg",
            "img_39_front.jpg", "img_40_front.jpg", "img_41_front.jpg", "img_42_front.jpg",
            "img_43_front.jpg", "img_44_front.jpg", "img_45_front.jpg", "img_46_front.jpg",
            "img_47_front.jpg", "img_48_front.jpg", "img_49_front.jpg", "img_50_front.jpg",
            "img_51_front.jpg", "img_52_front.jpg"};
    /**
     * The array holds string resource ids indexed 0 to 5: horizontal, vertical, hd, square,
     * horizontal double, vertical double. Its order differs from the card path fields, which list
     * square before the double-sided kinds.
     */
    public static int[] getTypeName = {R.string.str_horizontal, R.string.str_vertical,
            R.string.str_hd, R.string.str_square, R.string.str_horizontal_double, R.string.str_vertical_double};

    /**
     * Index 0 holds the word "default" instead of a file path. Every other entry is a relative
     * "Family/Family-Regular" font file.
     */
    public static String[] alFontDouble = {"default", "Aleo/Aleo-Regular.otf",
            "Arima/Arima-Regular.otf", "Cantarell/Cantarell-Regular.ttf",
            "ComicRelief/ComicRelief-Regular.ttf", "CourierPrime/CourierPrime-Regular.ttf",
            "DancingScript/DancingScript-Regular.ttf", "Dotrice/Dotrice-Regular.otf",
            "Earthbound/Earthbound-Regular.otf", "ElMessiri/ElMessiri-Regular.ttf",
            "Enriqueta/Enriqueta-Regular.otf", "Exo/Exo-Regular.otf",
            "FantasqueSansMono/FantasqueSansMono-Regular.ttf", "Free Universal/Free Universal-Regular.ttf",
            "Funtauna/Funtauna-Regular.otf", "Gelasio/Gelasio-Regular.ttf",
            "JosefinSans/JosefinSans-Regular.ttf", "Junction/Junction-Regular.otf",
            "Martell/Martell-Regular.otf", "Merienda/Merienda-Regular.ttf",
            "Montserrat/Montserrat-Regular.otf", "Muli/Muli-Regular.ttf",
            "Newscycle/Newscycle-Regular.ttf", "Now/Now-Regular.otf",
            "Orbitron/Orbitron-Regular.otf", "Orkney/Orkney-Regular.otf",
            "PlayfairDisplay/PlayfairDisplay-Regular.otf", "ProzaLibre/ProzaLibre-Regular.ttf",
            "Quicksand/Quicksand-Regular.otf", "Sansita/Sansita-Regular.otf"};
    /**
     * Each entry names one file per family, and the files mix the -Regular and -Bold suffixes and
     * the .otf and .ttf extensions.
     */
    public static String[] alFontSingle = {"Alex Brush/Alex Brush-Regular.otf", "Arvin/Arvin-Regular.ttf",
            "Binz/Binz-Regular.ttf", "DelicateSans/DelicateSans-Bold.ttf",
            "Economica/Economica-Bold.ttf", "Fanwood/Fanwood-Regular.otf",
            "Geomaniac/Geomaniac-Bold.otf", "GoudyBookletter1911/GoudyBookletter1911-Regular.otf",
            "Grand Hotel/Grand Hotel-Regular.otf", "Great Vibes/Great Vibes-Regular.otf",
            "Homenaje/Homenaje-Regular.ttf", "KellySlab/KellySlab-Regular.ttf",
            "LCD/LCD-Regular.otf", "LeagueGothic/LeagueGothic-Regular.otf",
            "Limelight/Limelight-Regular.ttf", "Linden Hill/Linden Hill-Regular.otf",
            "lmsansquot8/lmsansquot8-Bold.otf", "Play/Play-Bold.ttf",
            "PoiretOne/PoiretOne-Regular.ttf", "Prociono/Prociono-Regular.ttf",
            "Raleway/Raleway-Regular.otf", "Ubuntu/Ubuntu-Bold.ttf"};
}
