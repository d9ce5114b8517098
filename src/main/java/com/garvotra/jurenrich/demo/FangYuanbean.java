/*
 * Holds one property listing as plain fields, with a positional constructor and a getter and
 * setter for each field. It implements Serializable so FangCanDetailActivity can receive it whole
 * through the "bean" intent extra. Because of that, every field, including the image list, must
 * stay serializable.
 */
package com.garvotra.jurenrich.demo;

import java.io.Serializable;
import java.util.ArrayList;

//房产的房源
public class FangYuanbean implements Serializable {
    private String name;  //名字
    private String allPrice; //总价
    private String pjPrice;  //平均价
    private String lx;  //类型
    private String mj;  //面积
    private String status;  //状态
    private String gp;  //梯户
    private String cx;  //朝向
    private String dt;  //地图
    private String loux; //楼层高度
    private String zhuangxiu; //装修
    private String niandai;  //年代
    private String yongtu;   //用途
    private String quanshu;  //权属性质
    private String sfys;  //水电煤
    private String fyjs;  //房源介绍
    private String zxjjr;  //置顶经纪人
    private String phone;  //置顶经纪人电话
    private String addr;  //地址
    /**
     * A double cannot be null. FangCanDetailActivity uses la and lo as they are, both for its map
     * marker and for the coordinates it passes to map search.
     */
    private double la;  //纬度
    private double lo; //经度
    /**
     * Declared as ArrayList, a Serializable class, so the list can travel with the bean. When it
     * is null, the detail screen keeps its placeholder image.
     */
    private ArrayList<String > images; //商品图片

    /**
     * All 22 arguments are assigned positionally. Nineteen of them are Strings, so swapping two
     * still compiles and only shows up as wrong text on screen. The images list is stored by
     * reference, not copied.
     */
    public FangYuanbean(String name, String allPrice, String pjPrice, String lx, String mj, String status, String gp, String cx, String dt, String loux, String zhuangxiu, String niandai, String yongtu, String quanshu, String sfys, String fyjs, String zxjjr,String phone,String addr,double la,double lo,ArrayList<String> images) {
        this.name = name;
        this.allPrice = allPrice;
        this.pjPrice = pjPrice;
        this.lx = lx;
        this.mj = mj;
        this.status = status;
        this.gp = gp;
        this.cx = cx;
        this.dt = dt;
        this.loux = loux;
        this.zhuangxiu = zhuangxiu;
        this.niandai = niandai;
        this.yongtu = yongtu;
        this.quanshu = quanshu;
        this.sfys = sfys;
        this.fyjs = fyjs;
        this.zxjjr = zxjjr;
        this.phone = phone;
        this.addr = addr;
        this.la = la;
        this.lo = lo;
        this.images = images;
    }

    /**
     * Read by FangCanDetailActivity.setData as the marker latitude and kept for the map search
     * screen.
     */
    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    /**
     * The name becomes the screen title, the name field and the marker title, and through the
     * displayed text also the map search title.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getPjPrice() {
        return pjPrice;
    }

    public void setPjPrice(String pjPrice) {
        this.pjPrice = pjPrice;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getLoux() {
        return loux;
    }

    public void setLoux(String loux) {
        this.loux = loux;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public String getNiandai() {
        return niandai;
    }

    public void setNiandai(String niandai) {
        this.niandai = niandai;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public String getQuanshu() {
        return quanshu;
    }

    public void setQuanshu(String quanshu) {
        this.quanshu = quanshu;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }

    /**
     * Shown as the text of the single description row that setData inflates.
     */
    public String getFyjs() {
        return fyjs;
    }

    public void setFyjs(String fyjs) {
        this.fyjs = fyjs;
    }

    public String getZxjjr() {
        return zxjjr;
    }

    public void setZxjjr(String zxjjr) {
        this.zxjjr = zxjjr;
    }

    /**
     * The phone is both displayed and appended to "tel:" to build the URI of the call intent.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
