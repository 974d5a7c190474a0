package com.bririlin.jisha.mathology;

/**
 * One expression of the game, such as "12 ÷ 3", with its value.
 */
class ArithmeticExpression {

    final String equation;
    final int value;

    ArithmeticExpression(String equation, int value) {
        this.equation = equation;
        this.value = value;
    }
}
