package com.cydavo.feedback;

/**
 * Declares no members and, being final, cannot be extended.
 */
public final class FeedbackStub {
}
