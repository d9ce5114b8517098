package com.garvotra.jurenrich.bean.home;

/**
 * Banners of /columns?location=adv: a JSON array of ImageBean, parsed as RecommendProjectResponse does.
 */
public class HeadBarsResponse extends RecommendProjectResponse {
}
