/*
 * Groups int resource identifiers by kind into nested holder classes, plus attribute arrays with
 * matching index constants. Each holder has a private constructor, so none can be instantiated.
 * Every value is a compile-time constant, so Java copies it into each class that reads it, and a
 * changed number only reaches callers recompiled against this class. The StyleableAttrs arrays tie
 * back to Attr: several of their entries equal Attr constants, so an index constant picks one
 * attribute out of an array.
 */
package app.res2;

public final class AppResources {

    private AppResources() {

    }

    /**
     * Attribute identifiers. attrGroupA also sits at slot 3 of styleableA, and the others appear
     * in styleableG or styleableP.
     */
    public static final class Attr {


        public static final int attrGroupA = 2130968623;
        public static final int attrGroupB = 2130969158;
        public static final int attrGroupC = 2130969160;
        public static final int attrGroupD = 2130969161;
        public static final int attrGroupE = 2130969163;
        public static final int attrGroupF = 2130969164;
        public static final int attrGroupG = 2130969165;
        public static final int attrGroupH = 2130969166;
        /**
         * attrGroupI to attrGroupL are the last four entries of styleableP, slots 6 to 9.
         */
        public static final int attrGroupI = 2130969168;
        public static final int attrGroupJ  = 2130969169;
        public static final int attrGroupK  = 2130969170;
        public static final int attrGroupL  = 2130970042;

        private Attr() {

        }
    }

    public static final class IntegerRes {

        public static final int integerA = 2131361867;

        private IntegerRes() {

        }
    }

    public static final class ColorRes {

        /**
         * colorA and colorB are adjacent values, while colorC and colorD each stand apart.
         */
        public static final int colorA = 2131100686;
        public static final int colorB = 2131100687;
        public static final int colorC = 2131100708;
        public static final int colorD = 2131100753;

        private ColorRes() {

        }
    }

    public static final class StringRes {

        public static final int stringA = 2131886437;

        private StringRes() {

        }
    }

    public static final class DrawableRes {

        /**
         * Values run consecutively from drawableA to drawableH, then skip one number before
         * drawableI continues the run to drawableL.
         */
        public static final int drawableA = 2131231453;
        public static final int drawableB = 2131231454;
        public static final int drawableC = 2131231455;
        public static final int drawableD = 2131231456;
        public static final int drawableE = 2131231457;
        public static final int drawableF = 2131231458;
        public static final int drawableG = 2131231459;
        public static final int drawableH = 2131231460;
        public static final int drawableI = 2131231462;
        public static final int drawableJ  = 2131231463;
        public static final int drawableK  = 2131231464;
        public static final int drawableL  = 2131231465;

        private DrawableRes() {

        }
    }

    public static final class DimenRes {

        /**
         * Two consecutive runs: dimenA to dimenG, then dimenH on through dimenV, with no gap at
         * the blank line before dimenS.
         */
        public static final int dimenA = 2131165274;
        public static final int dimenB = 2131165275;
        public static final int dimenC = 2131165276;
        public static final int dimenD = 2131165277;
        public static final int dimenE = 2131165278;
        public static final int dimenF = 2131165279;
        public static final int dimenG = 2131165280;

        public static final int dimenH = 2131166305;
        public static final int dimenI = 2131166306;
        public static final int dimenJ  = 2131166307;
        public static final int dimenK  = 2131166308;
        public static final int dimenL  = 2131166309;
        public static final int dimenM  = 2131166310;
        public static final int dimenN  = 2131166311;
        public static final int dimenO  = 2131166312;
        public static final int dimenP  = 2131166313;
        public static final int dimenQ  = 2131166314;
        public static final int dimenR  = 2131166315;

        public static final int dimenS  = 2131166316;
        public static final int dimenT  = 2131166317;
        public static final int dimenU  = 2131166318;
        public static final int dimenV  = 2131166319;


        private DimenRes() {

        }
    }

    public static final class LayoutRes {

        /**
         * Layouts come in adjacent pairs: A and B, C and D, E and F.
         */
        public static final int layoutA = 2131493074;
        public static final int layoutB = 2131493075;
        public static final int layoutC = 2131493082;
        public static final int layoutD = 2131493083;
        public static final int layoutE  = 2131493087;
        public static final int layoutF  = 2131493088;


        private LayoutRes() {

        }
    }

    public static final class IdRes {

        /**
         * Id values rise in order but are not contiguous; idUpperA and idUpperB continue above
         * idZ.
         */
        public static final int idA = 2131296319;
        public static final int idB = 2131296321;
        public static final int idC  = 2131296322;
        public static final int idD = 2131296328;
        public static final int idE = 2131296329;
        public static final int idF = 2131296346;
        public static final int idG = 2131296361;
        public static final int idH = 2131296450;
        public static final int idI = 2131296589;
        public static final int idJ  = 2131296630;
        public static final int idK = 2131296631;
        public static final int idL  = 2131296643;
        public static final int idM  = 2131296646;
        public static final int idN  = 2131296696;
        public static final int idO  = 2131296697;
        public static final int idP  = 2131296854;
        public static final int idQ  = 2131296856;
        public static final int idR  = 2131296857;
        public static final int idS  = 2131296858;
        public static final int idT  = 2131296940;
        public static final int idU  = 2131296941;
        public static final int idV  = 2131297095;
        public static final int idW  = 2131297096;
        public static final int idX  = 2131297097;
        public static final int idY  = 2131297099;
        public static final int idZ  = 2131297100;

        public static final int idUpperA  = 2131297116;
        public static final int idUpperB  = 2131297117;


        private IdRes() {

        }
    }

    public static final class StyleRes {

        /**
         * Style ids rise in order, with styleF and styleG adjacent and far above the first five.
         */
        public static final int styleA  = 2131952205;
        public static final int styleB  = 2131952206;
        public static final int styleC  = 2131952208;
        public static final int styleD  = 2131952211;
        public static final int styleE  = 2131952213;
        public static final int styleF  = 2131952742;
        public static final int styleG  = 2131952743;


        private StyleRes() {

        }
    }

    /**
     * Each int[] lists attribute ids in a fixed order, and the index constants declared just
     * before it are positions in that array, the way a TypedArray read with such an array is
     * indexed. Reordering an array without renumbering its indices makes every lookup read the
     * wrong attribute.
     */
    public static final class StyleableAttrs {

        /**
         * indexLowerB to indexLowerF cover slots 0 to 4 of the five-entry styleableA. For example,
         * indexLowerE, 3, selects 2130968623, which is attrGroupA.
         */
        public static final int indexLowerB = 0;
        public static final int indexLowerC  = 1;
        public static final int indexLowerD  = 2;
        public static final int indexLowerE  = 3;
        public static final int indexLowerF  = 4;

        public static final int[] styleableA = {
                16843173, 16843551, 16844359
                ,2130968623, 2130969312
        };

        /**
         * Eight indices for the eight entries of styleableG. Slot 0 holds attrGroupC's value, and
         * indexLowerO, 7, reaches the last entry.
         */
        public static final int indexLowerH = 0;
        public static final int indexLowerI = 1;
        public static final int indexLowerJ  = 2;
        public static final int indexLowerK  = 3;
        public static final int indexLowerL  = 4;
        public static final int indexLowerM  = 5;
        public static final int indexLowerN  = 6;
        public static final int indexLowerO  = 7;
        /**
         * Entries run from 2130969160 to 2130969167 in order; slots 2 and 7 have no matching Attr
         * constant.
         */
        public static final int[] styleableG = {
                2130969160, 2130969161
                ,2130969162, 2130969163
                ,2130969164, 2130969165
                ,2130969166, 2130969167
        };


        /**
         * indexUpperB to indexUpperM number 0 to 11, one per entry of the twelve-entry
         * styleableUpperA.
         */
        public static final int indexUpperB = 0;
        public static final int indexUpperC  = 1;
        public static final int indexUpperD  = 2;
        public static final int indexUpperE  = 3;
        public static final int indexUpperF  = 4;
        public static final int indexUpperG  = 5;
        public static final int indexUpperH  = 6;
        public static final int indexUpperI  = 7;
        public static final int indexUpperJ  = 8;
        public static final int indexUpperK  = 9;
        public static final int indexUpperL  = 10;
        public static final int indexUpperM  = 11;

        public static final int[] styleableUpperA = {
                16843165, 16843166, 16843169,
                16843170, 16843171, 16843172,
                16843265, 16843275, 16844048,
                16844049, 16844050, 16844051
        };


        /**
         * Indices for the two-entry styleableN, whose first entry equals the first entry of
         * styleableA.
         */
        public static final int indexUpperO  = 0;
        public static final int indexUpperP  = 1;

        public static final int[] styleableN = {16843173, 16844052};



        /**
         * indexLowerQ to indexLowerZ cover slots 0 to 9 of styleableP. For example, indexLowerV,
         * 5, reads 2130969158, the value of attrGroupB.
         */
        public static final int indexLowerQ  = 0;
        public static final int indexLowerR  = 1;
        public static final int indexLowerS  = 2;
        public static final int indexLowerT  = 3;
        public static final int indexLowerU  = 4;
        public static final int indexLowerV  = 5;
        public static final int indexLowerW  = 6;
        public static final int indexLowerX  = 7;
        public static final int indexLowerY  = 8;
        public static final int indexLowerZ  = 9;

        public static final int[] styleableP  = {
                16844082, 16844083, 16844095,
                16844143, 16844144, 2130969158,
                2130969168, 2130969169, 2130969170, 2130970042
        };


        /**
         * Private, like each holder's constructor, so the class exists only for its static
         * members.
         */
        private StyleableAttrs() {

        }
    }
}
