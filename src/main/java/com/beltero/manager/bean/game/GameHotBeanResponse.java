package com.beltero.manager.bean.game;

/**
 * The hot games (resource/list?orderby=hots): the same reply as a page of games.
 */
public class GameHotBeanResponse extends GameBeanResponse {
}
