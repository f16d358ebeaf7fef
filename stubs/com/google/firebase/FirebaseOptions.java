// Stand-in for Firebase's app options: the application id, API key and project id of a Firebase project.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;
    private final String projectId;

    private FirebaseOptions(Builder b) {
        applicationId = b.applicationId;
        apiKey = b.apiKey;
        projectId = b.projectId;
    }

    public String getApplicationId() { return applicationId; }

    public String getApiKey() { return apiKey; }

    public String getProjectId() { return projectId; }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String projectId;

        public Builder setApplicationId(String v) { applicationId = v; return this; }

        public Builder setApiKey(String v) { apiKey = v; return this; }

        public Builder setProjectId(String v) { projectId = v; return this; }

        public FirebaseOptions build() { return new FirebaseOptions(this); }
    }
}
