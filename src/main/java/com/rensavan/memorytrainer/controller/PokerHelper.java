/*
 * Supplies the decks of the poker memory game: the ordered and shuffled question decks, blank
 * decks for covers and answer slots, and the answer check. Question and answer lists are parallel
 * and compared by index, and a card is identified only by its num.
 */
package com.rensavan.memorytrainer.controller;

import com.rensavan.memorytrainer.model.PokerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 52-card deck of the poker memory game: building, shuffling and checking answers.
 */
public class PokerHelper {
    private static final int DECK_SIZE = 52;
    /**
     * Suit order of the picker rows: spades, hearts, clubs, diamonds, 13 cards each.
     */
    private static final String[] SUITS = {"spade", "heart", "club", "diamond"};

    public static PokerHelper getInstance() {
        return PokerHolder.INSTANCE;
    }

    private PokerHelper() {

    }

    private static class PokerHolder {
        public static final PokerHelper INSTANCE = new PokerHelper();
    }

    /**
     * 52 cards without a face: face-down covers when hide is true, empty answer slots otherwise.
     */
    public List<PokerModel> createHiddenDeck(boolean hide) {
        List<PokerModel> cards = new ArrayList<>();
        for (int i = 0; i < DECK_SIZE; i++) {
            PokerModel card = new PokerModel();
            card.isHide = hide;
            cards.add(card);
        }
        return cards;
    }

    /**
     * The ordered deck, face up. num runs 1..52 (suit * 13 + rank) and names the card's drawable,
     * e.g. poker_heart_12 for the queen of hearts.
     */
    public List<PokerModel> createDeck() {
        List<PokerModel> cards = new ArrayList<>();
        for (int suit = 0; suit < SUITS.length; suit++) {
            for (int rank = 1; rank <= 13; rank++) {
                PokerModel card = new PokerModel();
                // Spades take 1..13, hearts 14..26, clubs 27..39 and diamonds 40..52; the queen of
                // hearts is 1 * 13 + 12 = 25.
                card.num = suit * 13 + rank;
                card.imageName = "poker_" + SUITS[suit] + "_" + rank;
                cards.add(card);
            }
        }
        return cards;
    }

    public List<PokerModel> createRandomDeck() {
        List<PokerModel> cards = createDeck();
        // Shuffles a freshly built list on every call, so one round's deck is never reordered by
        // another round.
        Collections.shuffle(cards);
        return cards;
    }

    public void setAllHidden(List<PokerModel> cards, boolean hide) {
        for (PokerModel card : cards) {
            card.isHide = hide;
        }
    }

    /**
     * Marks each answer slot right (1) when it holds the card at the same place in the question,
     * else wrong (2), empty slots included. Returns the number of right slots.
     */
    public int compareAndMark(List<PokerModel> question, List<PokerModel> answer) {
        int right = 0;
        // The answer list drives the loop, so question must hold at least as many cards; every
        // slot's markState is overwritten on each call.
        for (int i = 0; i < answer.size(); i++) {
            PokerModel slot = answer.get(i);
            // An unfilled slot, with num not above 0, is always marked wrong.
            if (slot.num > 0 && slot.num == question.get(i).num) {
                slot.markState = 1;
                right++;
            } else {
                slot.markState = 2;
            }
        }
        return right;
    }
}
