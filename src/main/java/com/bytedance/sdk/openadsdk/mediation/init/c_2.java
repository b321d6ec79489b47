package com.bytedance.sdk.openadsdk.mediation.init;

import com.lorradex.cp.AdAnnotation;

import java.util.Map;

import org.json.JSONObject;

/**
 * Built only through the nested b_2, since the constructor is private. Field letters differ from
 * getter letters, e.g. b() returns k and d() returns b.
 */
@AdAnnotation(n = {0, 55, 56, 57, 58, 59, 1830})
public class c_2 implements a_2 {

    private String a;
    private String k;
    private JSONObject f;
    private boolean b;
    private boolean j;

    private String h;
    private boolean i;
    private boolean g;
    private boolean e;
    private d_2 c;

    private Map<String, Object> d;


    private c_2() {
    }

    @Override
    public String a() {
        return a;
    }


    @Override
    public String b() {
        return k;
    }


    @Override
    public JSONObject c() {
        return f;
    }

    @Override
    public boolean d() {
        return b;
    }


    @Override
    public boolean e() {
        return j;
    }


    @Override
    public String f() {
        return h;
    }


    @Override
    public boolean g() {
        return i;
    }


    @Override
    public boolean h() {
        return g;
    }

    @Override
    public boolean i() {
        return e;
    }


    @Override
    public d_2 j() {
        return c;
    }


    @Override
    public Map<String, Object> k() {
        return d;
    }


    /** Builder that copies its collected values into a new {@link c_2}. */
    @AdAnnotation(n = {0, 55, 56, 57, 58, 59, 2002})
    public static class b_2 {

        private String a;
        private String k;
        private JSONObject f;
        private boolean b;
        private boolean j;

        private String h;
        private boolean i;
        private boolean g;
        private boolean e;
        private d_2 c;
        private Map<String, Object> d;

        // Each call yields a new instance from the current values, so the builder can be reused.
        // Instances share the same Map, JSONObject and d_2 references, not copies.
        public c_2 a() {
            c_2 result = new c_2();
            result.a = this.a;
            result.b = this.b;
            result.c = this.c;
            result.d = this.d;
            result.j = this.j;
            result.f = this.f;
            result.i = this.i;
            result.h = this.h;
            result.e = this.e;
            result.g = this.g;
            result.k = this.k;
            return result;

        }


        // Setter letters differ from the getters that return their values: b→c(), j→e(), d→k(),
        // e→j(), f→d(), g→f(), h→a(), c→i(), l→h(), k→b(), i→g().
        public b_2 b(JSONObject value) {
            this.f = value;
            return this;
        }


        public b_2 j(boolean value) {
            this.j = value;
            return this;
        }


        @Deprecated
        public b_2 d(Map<String, Object> value) {
            this.d = value;
            return this;
        }

        public b_2 e(d_2 value) {
            this.c = value;
            return this;
        }


        public b_2 f(boolean value) {
            this.b = value;
            return this;
        }


        public b_2 g(String value) {
            this.h = value;
            return this;
        }


        public b_2 h(String value) {
            this.a = value;
            return this;
        }


        public b_2 c(boolean value) {
            this.e = value;
            return this;
        }


        public b_2 l(boolean value) {
            this.g = value;
            return this;
        }


        public b_2 k(String value) {
            this.k = value;
            return this;
        }


        public b_2 i(boolean value) {
            this.i = value;
            return this;
        }




    }
}
