/*
 * Holds city records split across twenty-six list fields named A to Z, plus an integer id, each
 * with its own getter and setter. Nothing here fills or sorts the lists, and each stays null until
 * its setter runs, so code walking the letters must check every one for null. The outer class and
 * CityEntity both implement Serializable, as ArrayList does, so the whole structure can go through
 * Java serialization as one object. Each CityEntity carries two integer ids and three strings:
 * pi_city, pi_name and pi_spelling.
 */
package com.galberio.movie.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市
 */
public class CityInfoEntity implements Serializable {
    private int id;
    /**
     * There is one field per letter with no map or array behind them. Code that chooses a letter
     * at run time must branch or use reflection to reach the matching getter.
     */
    private ArrayList<CityEntity> A;
    private ArrayList<CityEntity> B;
    private ArrayList<CityEntity> C;
    private ArrayList<CityEntity> D;
    private ArrayList<CityEntity> E;
    private ArrayList<CityEntity> F;
    private ArrayList<CityEntity> G;
    private ArrayList<CityEntity> H;
    private ArrayList<CityEntity> I;
    private ArrayList<CityEntity> J;
    private ArrayList<CityEntity> K;
    private ArrayList<CityEntity> L;
    private ArrayList<CityEntity> M;
    private ArrayList<CityEntity> N;
    private ArrayList<CityEntity> O;
    private ArrayList<CityEntity> P;
    private ArrayList<CityEntity> Q;
    private ArrayList<CityEntity> R;
    private ArrayList<CityEntity> S;
    private ArrayList<CityEntity> T;
    private ArrayList<CityEntity> U;
    private ArrayList<CityEntity> V;
    private ArrayList<CityEntity> W;
    private ArrayList<CityEntity> X;
    private ArrayList<CityEntity> Y;
    private ArrayList<CityEntity> Z;

    /**
     * This id belongs to the whole grouping object and is separate from the id and pi_id inside
     * each CityEntity.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<CityEntity> getA() {
        return A;
    }

    /**
     * Each setter assigns a lower-case parameter to the upper-case field. The case difference
     * keeps the names apart, so no this. prefix is needed.
     */
    public void setA(ArrayList<CityEntity> a) {
        A = a;
    }

    public ArrayList<CityEntity> getB() {
        return B;
    }

    public void setB(ArrayList<CityEntity> b) {
        B = b;
    }

    public ArrayList<CityEntity> getC() {
        return C;
    }

    public void setC(ArrayList<CityEntity> c) {
        C = c;
    }

    public ArrayList<CityEntity> getD() {
        return D;
    }

    public void setD(ArrayList<CityEntity> d) {
        D = d;
    }

    public ArrayList<CityEntity> getE() {
        return E;
    }

    public void setE(ArrayList<CityEntity> e) {
        E = e;
    }

    public ArrayList<CityEntity> getF() {
        return F;
    }

    public void setF(ArrayList<CityEntity> f) {
        F = f;
    }

    public ArrayList<CityEntity> getG() {
        return G;
    }

    public void setG(ArrayList<CityEntity> g) {
        G = g;
    }

    public ArrayList<CityEntity> getH() {
        return H;
    }

    public void setH(ArrayList<CityEntity> h) {
        H = h;
    }

    public ArrayList<CityEntity> getI() {
        return I;
    }

    public void setI(ArrayList<CityEntity> i) {
        I = i;
    }

    public ArrayList<CityEntity> getJ() {
        return J;
    }

    public void setJ(ArrayList<CityEntity> j) {
        J = j;
    }

    public ArrayList<CityEntity> getK() {
        return K;
    }

    public void setK(ArrayList<CityEntity> k) {
        K = k;
    }

    public ArrayList<CityEntity> getL() {
        return L;
    }

    public void setL(ArrayList<CityEntity> l) {
        L = l;
    }

    public ArrayList<CityEntity> getM() {
        return M;
    }

    public void setM(ArrayList<CityEntity> m) {
        M = m;
    }

    public ArrayList<CityEntity> getN() {
        return N;
    }

    public void setN(ArrayList<CityEntity> n) {
        N = n;
    }

    public ArrayList<CityEntity> getO() {
        return O;
    }

    public void setO(ArrayList<CityEntity> o) {
        O = o;
    }

    public ArrayList<CityEntity> getP() {
        return P;
    }

    public void setP(ArrayList<CityEntity> p) {
        P = p;
    }

    public ArrayList<CityEntity> getQ() {
        return Q;
    }

    public void setQ(ArrayList<CityEntity> q) {
        Q = q;
    }

    public ArrayList<CityEntity> getR() {
        return R;
    }

    public void setR(ArrayList<CityEntity> r) {
        R = r;
    }

    public ArrayList<CityEntity> getS() {
        return S;
    }

    public void setS(ArrayList<CityEntity> s) {
        S = s;
    }

    public ArrayList<CityEntity> getT() {
        return T;
    }

    public void setT(ArrayList<CityEntity> t) {
        T = t;
    }

    public ArrayList<CityEntity> getU() {
        return U;
    }

    public void setU(ArrayList<CityEntity> u) {
        U = u;
    }

    public ArrayList<CityEntity> getV() {
        return V;
    }

    public void setV(ArrayList<CityEntity> v) {
        V = v;
    }

    public ArrayList<CityEntity> getW() {
        return W;
    }

    public void setW(ArrayList<CityEntity> w) {
        W = w;
    }

    public ArrayList<CityEntity> getX() {
        return X;
    }

    public void setX(ArrayList<CityEntity> x) {
        X = x;
    }

    public ArrayList<CityEntity> getY() {
        return Y;
    }

    public void setY(ArrayList<CityEntity> y) {
        Y = y;
    }

    public ArrayList<CityEntity> getZ() {
        return Z;
    }

    public void setZ(ArrayList<CityEntity> z) {
        Z = z;
    }

    /**
     * Each entry stores both id and pi_id as ints, which default to 0 when unset.
     */
    public static class CityEntity implements Serializable {
        private int id;
        private int pi_id;
        private String pi_city;
        private String pi_name;
        /**
         * pi_spelling is kept as given, and no case or format rule is applied here.
         */
        private String pi_spelling;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPi_id() {
            return pi_id;
        }

        public void setPi_id(int pi_id) {
            this.pi_id = pi_id;
        }

        public String getPi_city() {
            return pi_city;
        }

        public void setPi_city(String pi_city) {
            this.pi_city = pi_city;
        }

        public String getPi_name() {
            return pi_name;
        }

        public void setPi_name(String pi_name) {
            this.pi_name = pi_name;
        }

        public String getPi_spelling() {
            return pi_spelling;
        }

        public void setPi_spelling(String pi_spelling) {
            this.pi_spelling = pi_spelling;
        }
    }
}
