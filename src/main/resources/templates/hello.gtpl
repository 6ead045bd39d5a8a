<h1>Hello, ${hello_input.name}!</h1>${include footer}
