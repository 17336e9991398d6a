package com.att.android.uverse.tablet.usecase.recents;

/**
 * Which show to ask the watched percentage of; visitors tell the kinds apart.
 */
public abstract class GetShowPercentageWatchedUseCaseArgs {

    /**
     * Shared null object. Visitors get their own visit for it instead of a null check.
     */
    public static final GetShowPercentageWatchedUseCaseArgs NULL = new NullGetShowPercentageWatchedUseCaseArgs();

    public abstract <T> T accept(GetShowPercentageWatchedUseCaseArgsVisitor<T> visitor);

    public static class NullGetShowPercentageWatchedUseCaseArgs extends GetShowPercentageWatchedUseCaseArgs {

        @Override
        public <T> T accept(GetShowPercentageWatchedUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }
}
