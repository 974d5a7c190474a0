/*
 * Background producer that keeps adding random arithmetic questions, each with its integer result,
 * to the shared GameInfo.column1 list until GameInfo.STOP_ALL_THREAD is set. While
 * GameInfo.GAME_PAUSE is true it loops without generating, and the list is capped at 1000 entries.
 */
package com.bririlin.jisha.mathology;

import java.util.Random;

class UpdateVectorThread extends Thread {

    private Random rand;
    private String operators;
    private int count;

    UpdateVectorThread() {
        count = 0;
        rand = new Random();
        operators = "+-*/";
    }

    /**
     * Applies the operator; any character other than +, - or * falls through to integer division.
     */
    private int result(int a, int b, char operator) {
        if(operator=='+') return a+b;
        else if(operator=='-') return a-b;
        else if(operator=='*') return a*b;
        else return a/b;
    }

    @Override
    public void run() {
        while(GameInfo.STOP_ALL_THREAD==false) {
            if(GameInfo.GAME_PAUSE==false) {
                // first runs from 0 to NUMBER_RANGE - 1 and second from 0 to first, so subtraction
                // is never negative.
                int first = rand.nextInt(GameInfo.NUMBER_RANGE);
                int second = rand.nextInt(first + 1);
                char operator = operators.charAt(rand.nextInt(4));
                int value;
                String equation;
                if (operator == '/') {
                    // skip zero operands; dividend is the product so the division is exact
                    if (first == 0 || second == 0) {
                        continue;
                    }
                    // With first 4 and second 3, this stores 12 ÷ 3 with the value 4.
                    value = result(first * second, second, operator);
                    equation = first * second + " ÷ " + second;
                } else if (operator == '*') {
                    value = result(first, second, operator);
                    equation = first + " × " + second;
                } else {
                    value = result(first, second, operator);
                    equation = first + " " + operator + " " + second;
                }
                // Locks on the list object itself, so the size check and the add happen together
                // with respect to other code synchronizing on it.
                synchronized (GameInfo.column1) {
                    if(GameInfo.column1.size()<1000) {
                        ArithmeticExpression expression = new ArithmeticExpression(equation, value);
                        GameInfo.column1.add(expression);
                    }
                }
            }
        }
    }
}
